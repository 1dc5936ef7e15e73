/*
 * Builds two confirm dialogs: one offers to call a phone number, the other sends the user to
 * location settings. Each one inflates its layout, fills an intro text and an action label, and
 * wires a dismiss area and an action area. It then passes through setDialogCenterAnim, which makes
 * the window screen-wide, centered and cancelable, before show().
 */
package com.brasalio.mlkj.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasalio.mlkj.R;

public class DialogUtil {

    /**
     * 拨打电话弹框
     */
    public static void showCallDialog(final Context mContext, String prefix, final String phone) {
        // DialogStyle is a theme from the app's resources and is shared by both dialogs.
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_telphone, null);

        TextView textView_intro = v.findViewById(R.id.textview_intro);
        TextView textView_pend = v.findViewById(R.id.textview_pend);
        RelativeLayout relativeLayout_dismiss = v.findViewById(R.id.relative_dismiss);
        RelativeLayout relativeLayout_pend = v.findViewById(R.id.relative_pend);

        // The prefix is shown directly before the number. For example, prefix "Tel: " and phone
        // "123" display "Tel: 123".
        textView_intro.setText(prefix + phone);
        textView_pend.setText("呼叫");
        relativeLayout_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        relativeLayout_pend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to Activity here, so callers of showCallDialog must pass an
                // Activity. The dialog is closed after the call is handed off.
                AppUtils.callServicer((Activity) mContext, phone);
                dialog.dismiss();
            }
        });

        dialog.setContentView(v);
        // The window is sized after the content view is set and before show(), so the dialog first
        // appears at full width.
        setDialogCenterAnim(mContext, dialog, true);
        dialog.show();
    }

    public static void openGPSDialog(final Context mContext) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_opengps, null);
        TextView textView_intro = v.findViewById(R.id.textview_intro);
        TextView textView_pend = v.findViewById(R.id.textview_pend);
        RelativeLayout relativeLayout_dismiss = v.findViewById(R.id.relative_dismiss);
        RelativeLayout relativeLayout_pend = v.findViewById(R.id.relative_pend);

        textView_intro.setText("手机尚未开启定位权限");
        textView_pend.setText("去设置");
        relativeLayout_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        relativeLayout_pend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // AppUtils.openGPS gets the same context the dialog was built with; the dialog
                // then closes.
                AppUtils.openGPS(mContext);
                dialog.dismiss();
            }
        });

        dialog.setContentView(v);
        setDialogCenterAnim(mContext, dialog, true);
        dialog.show();
    }

    /**
     * 设置dialog宽度并居中
     *
     * @param cancelable 是否可以取消对话框
     */
    public static void setDialogCenterAnim(Context context, Dialog dialog, boolean cancelable) {
        // With cancelable true, the back key can also close the dialog, besides the dismiss area.
        dialog.setCancelable(cancelable);
        Window win = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = win.getAttributes();
        // Only the width is forced, to the full screen width in pixels; for example, 1080 on a
        // 1080x1920 portrait screen. The height keeps whatever the window already had.
        int widthPixel = ScreenUtils.getScreenWidth(context);
        layoutParams.width = widthPixel;
        win.setGravity(Gravity.CENTER);
        win.setAttributes(layoutParams);
    }
}

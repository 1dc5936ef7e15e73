/*
 * Shows wheel pickers for a date-and-time value or a date-only value and returns the choice to
 * JavaScript as a formatted string. Each call parses the given default as the earliest allowed
 * value, falling back to a fixed date, takes the current moment as the latest, and then builds and
 * shows the picker on the UI queue thread. When the user confirms, the selection is clamped into
 * that range and formatted before the callback is invoked.
 */
package com.brasalio.mlkj.module;

import android.app.Activity;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.brasalio.mlkj.R;
import com.brasalio.mlkj.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.annotation.Nonnull;

public class DateTimePickModule extends ReactContextBaseJavaModule {


    private ReactApplicationContext context;

    public DateTimePickModule(@Nonnull ReactApplicationContext context) {
        super(context);
        this.context = context;
    }

    /**
     * 日期与时间选择器
     */
    @ReactMethod
    public void pickDateTime(String defaultTime, Callback callback) {

        // Read before posting to the UI queue, so the picker uses the activity that was current
        // when the call arrived.
        final Activity curAct = context.getCurrentActivity();
        Calendar start = Calendar.getInstance();
        // Expects input such as "2020-03-05 14:30"; that value becomes the lower bound of the
        // range, not just a preselection.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            start.setTime(format.parse(defaultTime));
        } catch (ParseException pe) {
            pe.printStackTrace();
            // Both a malformed string and a null one (parse throws NullPointerException) fall back
            // to 1 January 2018 00:00; Calendar months start at 0, so 0 means January.
            start.set(2018, 0, 1, 0, 0);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            start.set(2018, 0, 1, 0, 0);
        }
        Calendar end = Calendar.getInstance();
        final Date endDate = new Date();
        end.setTime(endDate);  // 所有时间都不能晚于当前时间

        // The picker is a view, so it is built and shown on the UI queue thread rather than the
        // calling thread.
        context.runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                TimePickerView dateTimePicker = new TimePickerBuilder(curAct, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // 所有时间都不能晚于当前时间
                        if (date.after(endDate)) {
                            // A selection after endDate is pulled back to the moment the method
                            // was called.
                            date = endDate;
                        }
                        // 所有时间都不能早于起始时间
                        if (date.before(start.getTime())) {
                            date = start.getTime();
                        }
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        // Seconds are not selectable, so ":00" is appended: 14:30 on 5 March 2020
                        // gives "2020-03-05 14:30:00".
                        String time = sdf.format(date);
                        time += ":00";
                        callback.invoke(time);
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")//取消按钮文字
                        .setCancelColor(curAct.getResources().getColor(R.color.black_333333))
                        .setSubmitText("确定")//确认按钮文字
                        .setSubmitColor(curAct.getResources().getColor(R.color.green_48C1A4))
                        .setContentTextSize(15)//滚轮文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .setRangDate(start, end)//起始终止年月日设定
                        .setDate(end)//当前时间选中(要在setRangDate(后设置才有效)
                        .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                        .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(false)//是否显示为对话框样式
                        .build();
                dateTimePicker.show();
            }

        });
    }

    /**
     * 日期选择器(只取到 年 月 日)
     */
    @ReactMethod
    public void pickDate(String defaultTime, Callback callback) {

        // Follows the same flow as pickDateTime, but the wheels show only year, month and day and
        // the result has no time part.
        final Activity curAct = context.getCurrentActivity();
        Calendar start = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            start.setTime(format.parse(defaultTime));
        } catch (ParseException pe) {
            pe.printStackTrace();
            // Only year, month and day are set here, so the hour, minute and second of the
            // fallback start keep the values of the current time.
            start.set(2018, 0, 1);
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            start.set(2018, 0, 1);
        }
        Calendar end = Calendar.getInstance();
        final Date endDate = new Date();
        end.setTime(endDate);  // 所有时间都不能晚于当前时间

        context.runOnUiQueueThread(new Runnable() {
            @Override
            public void run() {
                TimePickerView dateTimePicker = new TimePickerBuilder(curAct, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // 所有时间都不能晚于当前时间
                        if (date.after(endDate)) {
                            date = endDate;
                        }
                        // 所有时间都不能早于起始时间
                        if (date.before(start.getTime())) {
                            date = start.getTime();
                        }
                        // For example, 5 March 2020 is returned as "2020-03-05".
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String date1 = sdf.format(date);
                        callback.invoke(date1);
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelText("取消")//取消按钮文字
                        .setCancelColor(curAct.getResources().getColor(R.color.black_333333))
                        .setSubmitText("确定")//确认按钮文字
                        .setSubmitColor(curAct.getResources().getColor(R.color.green_48C1A4))
                        .setContentTextSize(15)//滚轮文字大小
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .setRangDate(start, end)//起始终止年月日设定
                        .setDate(end)//当前时间选中(要在setRangDate(后设置才有效)
                        .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                        .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(false)//是否显示为对话框样式
                        .build();
                dateTimePicker.show();
            }

        });
    }

    @Nonnull
    @Override
    public String getName() {
        // JavaScript reaches these methods under this name.
        return Constants.MODULE_DATE_TIME_PICK;
    }

}

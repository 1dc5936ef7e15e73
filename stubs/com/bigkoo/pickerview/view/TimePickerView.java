/* Stand-in for Android-PickerView (time picker library, served by no registry): only the members this app calls. */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** A panel at the bottom of the activity: a date picker, a 24-hour time picker, cancel and submit. */
public class TimePickerView {
    private final Activity mActivity;
    private final FrameLayout mOverlay;
    private final DatePicker mDatePicker;
    private TimePicker mTimePicker;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String cancelText, int cancelColor,
                          String submitText, int submitColor, boolean outSideCancelable, Calendar startDate,
                          Calendar endDate, Calendar date) {
        mActivity = (Activity) context;
        mOverlay = new FrameLayout(mActivity);
        mOverlay.setBackgroundColor(0x66000000);
        mOverlay.setOnClickListener(v -> {
            if (outSideCancelable) {
                dismiss();
            }
        });
        LinearLayout panel = new LinearLayout(mActivity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        LinearLayout buttons = new LinearLayout(mActivity);
        Button cancel = new Button(mActivity);
        cancel.setText(cancelText);
        cancel.setTextColor(cancelColor);
        cancel.setOnClickListener(v -> dismiss());
        Button submit = new Button(mActivity);
        submit.setText(submitText);
        submit.setTextColor(submitColor);
        submit.setOnClickListener(v -> {
            listener.onTimeSelect(getTime().getTime(), v);
            dismiss();
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(buttons);
        mDatePicker = new DatePicker(mActivity);
        mDatePicker.setMinDate(startDate.getTimeInMillis());
        mDatePicker.setMaxDate(endDate.getTimeInMillis());
        mDatePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        panel.addView(mDatePicker);
        // Only the hour and minute flags are read, so the date picker always shows and seconds
        // always come back as 0; Android-PickerView instead shows one wheel for each of the six
        // flags.
        if (type[3] || type[4]) {
            mTimePicker = new TimePicker(mActivity);
            mTimePicker.setIs24HourView(true);
            mTimePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setMinute(date.get(Calendar.MINUTE));
            panel.addView(mTimePicker);
        }
        mOverlay.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private Calendar getTime() {
        Calendar time = Calendar.getInstance();
        time.clear();
        time.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                mTimePicker == null ? 0 : mTimePicker.getHour(), mTimePicker == null ? 0 : mTimePicker.getMinute());
        return time;
    }

    public void show() {
        ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mOverlay);
    }

    private void dismiss() {
        ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
    }
}

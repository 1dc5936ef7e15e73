/*
 * Works the picker's panel directly: child 0 is the button row with submit at index 1, child 1 the
 * DatePicker, and child 2 the TimePicker, present only when time is picked. Answers read
 * yyyy-MM-dd HH:mm:ss or yyyy-MM-dd, and a choice outside the default time and now is pulled back
 * to the nearer end.
 */
package com.brasalio.mlkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.brasalio.mlkj.module.DateTimePickModule;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimePickModuleTest extends AppTest {

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    /** Opens the picker as JS does and returns its panel at the bottom of the screen. */
    private ViewGroup pick(boolean withTime, String defaultTime) {
        DateTimePickModule picker = module("DateTimePickModule");
        // Cleared so an answer from an earlier pick cannot satisfy the next check.
        answer[0] = null;
        if (withTime) {
            picker.pickDateTime(defaultTime, keepAnswer);
        } else {
            picker.pickDate(defaultTime, keepAnswer);
        }
        // Idling runs work the module queued on the main looper, so the panel exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is the newest child of content, and its first child is the panel.
        return (ViewGroup) ((ViewGroup) content().getChildAt(content().getChildCount() - 1)).getChildAt(0);
    }

    /** Sets the pickers (month from 1) and taps submit. */
    private String submit(ViewGroup panel, int year, int month, int day, int hour, int minute) {
        ((DatePicker) panel.getChildAt(1)).updateDate(year, month - 1, day);
        // A date-only panel has two children, so hour and minute are set only when a TimePicker
        // exists.
        if (panel.getChildCount() > 2) {
            ((TimePicker) panel.getChildAt(2)).setHour(hour);
            ((TimePicker) panel.getChildAt(2)).setMinute(minute);
        }
        ((ViewGroup) panel.getChildAt(0)).getChildAt(1).performClick();
        // Read right after the click, so submit must answer synchronously.
        return answer[0];
    }

    @Test
    public void pickDateTimeGivesTheChosenMinute() {
        int childrenBefore = content().getChildCount();
        ViewGroup panel = pick(true, "2020-05-01 08:30");
        assertEquals("2021-06-15 10:20:00", submit(panel, 2021, 6, 15, 10, 20));
        // Submitting removes the picker, returning content to its former child count.
        assertEquals(childrenBefore, content().getChildCount());
    }

    @Test
    public void pickDateGivesTheChosenDay() {
        ViewGroup panel = pick(false, "2020-05-01");
        assertEquals(2, panel.getChildCount());
        assertEquals("2021-06-15", submit(panel, 2021, 6, 15, 0, 0));
    }

    @Test
    public void choicesAreKeptBetweenTheDefaultTimeAndNow() {
        // 07:00 is before the default 08:30 on the same day, so the answer is raised to the
        // default.
        assertEquals("2020-05-01 08:30:00", submit(pick(true, "2020-05-01 08:30"), 2020, 5, 1, 7, 0));
        // An unparsable or null default falls back to 2018-01-01 as the lowest choice, so
        // 2017-12-31 is raised to it.
        assertEquals("2018-01-01 00:00:00", submit(pick(true, "not a time"), 2017, 12, 31, 23, 0));
        assertEquals("2018-01-01", submit(pick(false, null), 2017, 12, 31, 0, 0));

        SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm:00");
        String before = minute.format(new Date());
        String latest = submit(pick(true, "2020-05-01 08:30"), 2099, 1, 1, 23, 59);
        // A 2099 choice is lowered to the current minute; now is read before and after, so a
        // minute boundary passed mid-test is allowed.
        assertTrue(latest, latest.equals(before) || latest.equals(minute.format(new Date())));
        String latestDay = submit(pick(false, "2020-05-01"), 2099, 1, 1, 0, 0);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), latestDay);
    }
}

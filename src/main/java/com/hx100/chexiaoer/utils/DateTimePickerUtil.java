/*
 * Opens date and time picker dialogs preset from a Calendar, falling back to the current time when
 * none is given.
 */
package com.hx100.chexiaoer.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import java.util.Calendar;

public class DateTimePickerUtil {
    public static void showDatePickerDialog(Activity activity, Calendar cal, DatePickerDialog.OnDateSetListener listener) {
        if (null == cal) cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, as the dialog expects, so the listener also receives a
        // zero-based month.
        new DatePickerDialog(activity, listener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static void showDatePickerDialog(Activity activity, DatePickerDialog.OnDateSetListener listener) {
        showDatePickerDialog(activity, null, listener);
    }

    public static void showTimePickerDialog(Activity activity, Calendar cal, TimePickerDialog.OnTimeSetListener listener) {
        if (null == cal) cal = Calendar.getInstance();
        // The last argument shows the clock in 24-hour mode; seconds are not offered.
        new TimePickerDialog(activity, listener, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
    }

    public static void showTimePickerDialog(Activity activity, TimePickerDialog.OnTimeSetListener listener) {
        showTimePickerDialog(activity, null, listener);
    }
}

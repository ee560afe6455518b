/*
 * The setters only store settings, and onCreate reads them once while building the button bar and
 * five NumberPicker wheels in code, hiding the wheels the type does not use, so settings must be
 * made before the dialog is first shown. current is both where the wheels open and the lower bound
 * confirm checks against. confirm copies current, overwrites the shown fields from the wheels, and
 * either reports a refusal through onReturnDate(String), leaving the dialog open, or dismisses and
 * hands over the formatted text with its parts. Changing year or month resizes the day wheel to
 * that month.
 */
package com.hx100.chexiaoer.widget.datedialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 时间选择对话框: number wheels for year, month, day, hour and minute, with cancel and confirm
 * (and, if wanted, an empty button). Type 0 shows date and time, 1 the date, 2 the time. It opens
 * at the current date given (or now); a choice before that moment is refused with a message
 * through DateListener.onReturnDate(String).
 */
public class TimeSelectorDialog extends Dialog {
    public static final int TYPE_DATE_TIME = 0;
    public static final int TYPE_DATE = 1;
    public static final int TYPE_TIME = 2;
    /**
     * How many years past startYear the year wheel reaches.
     */
    private static final int YEARS = 10;

    private String timeTitle = "";
    private int isShowType = TYPE_DATE_TIME;
    private int startYear = Calendar.getInstance().get(Calendar.YEAR);
    private boolean emptyIsShow;
    private final Calendar current = Calendar.getInstance();
    private DateListener dateListener;
    private NumberPicker npYear, npMonth, npDay, npHour, npMinute;

    public TimeSelectorDialog(Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setTimeTitle(String title) {
        this.timeTitle = title;
    }

    public void setIsShowtype(int type) {
        this.isShowType = type;
    }

    public void setStartYear(int year) {
        this.startYear = year;
    }

    /**
     * The moment the wheels open at and the earliest one accepted. Read leniently: the numbers in
     * the text, in the order year, month, day, hour, minute, each cut to its width (4 digits for
     * the year, 2 for the rest); what is missing stays as now.
     */
    public void setCurrentDate(String date) {
        // A null text leaves current at the moment the dialog was created.
        if (date == null) return;
        Matcher m = Pattern.compile("\\d+").matcher(date);
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        // Stops after five numbers or when the text has no more digit runs.
        for (int i = 0; i < fields.length && m.find(); i++) {
            String digits = m.group();
            int width = i == 0 ? 4 : 2;
            // Only the leading digits are kept: a six-digit run in the year slot keeps its first
            // four, and "08" in the minute slot gives 8.
            int value = Integer.parseInt(digits.length() > width ? digits.substring(0, width) : digits);
            // Calendar counts months from 0, so the month read from the text is lowered by one.
            current.set(fields[i], fields[i] == Calendar.MONTH ? value - 1 : value);
        }
        current.set(Calendar.SECOND, 0);
        current.set(Calendar.MILLISECOND, 0);
    }

    public void setEmptyIsShow(boolean show) {
        this.emptyIsShow = show;
    }

    public void setDateListener(DateListener listener) {
        this.dateListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(15), dp(12), dp(15), dp(12));
        TextView cancel = text("取消", 0xFF999999);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        bar.addView(cancel);
        TextView title = text(timeTitle, 0xFF333333);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The empty button exists only when setEmptyIsShow(true) came before the first show.
        if (emptyIsShow) {
            TextView empty = text("清空", 0xFF999999);
            empty.setPadding(0, 0, dp(15), 0);
            empty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes first, then the listener gets an empty message through the
                    // same callback a refusal uses with text in it.
                    dismiss();
                    if (dateListener != null) dateListener.onReturnDate("");
                }
            });
            bar.addView(empty);
        }
        TextView ok = text("确定", 0xFF14B6F6);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        bar.addView(ok);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setGravity(Gravity.CENTER);
        // Type 0 sets both flags, 1 only date, 2 only time; all five wheels are still created,
        // only hidden, so the day listener below can read year and month in any type.
        boolean date = isShowType != TYPE_TIME;
        boolean time = isShowType != TYPE_DATE;
        // The wheel starts at current's year if that is before startYear. With current in
        // startYear + 3 it spans startYear..startYear + 10 and opens at startYear + 3; with
        // current in startYear - 2 it spans startYear - 2..startYear + 10.
        int firstYear = Math.min(startYear, current.get(Calendar.YEAR));
        npYear = wheel(wheels, date, firstYear, Math.max(firstYear, startYear) + YEARS, current.get(Calendar.YEAR));
        npMonth = wheel(wheels, date, 1, 12, current.get(Calendar.MONTH) + 1);
        // The day range starts at the length of current's month; the listener below takes it over
        // once year or month change.
        npDay = wheel(wheels, date, 1, current.getActualMaximum(Calendar.DAY_OF_MONTH), current.get(Calendar.DAY_OF_MONTH));
        npHour = wheel(wheels, time, 0, 23, current.get(Calendar.HOUR_OF_DAY));
        npMinute = wheel(wheels, time, 0, 59, current.get(Calendar.MINUTE));
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                // Cleared first, so only the chosen year and month with day 1 decide the length;
                // lowering the maximum pulls a larger day down, so day 31 becomes 30 when a 30-day
                // month is picked.
                c.clear();
                c.set(npYear.getValue(), npMonth.getValue() - 1, 1);
                npDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        npYear.setOnValueChangedListener(fixDays);
        npMonth.setOnValueChangedListener(fixDays);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Hands the chosen time to the listener, or the reason it is refused.
     */
    private void confirm() {
        // A copy, so fields the type hides keep current's values: a time-only choice stays on
        // current's date, and a date-only one keeps current's time.
        Calendar chosen = (Calendar) current.clone();
        if (isShowType != TYPE_TIME) {
            chosen.set(npYear.getValue(), npMonth.getValue() - 1, npDay.getValue());
        }
        if (isShowType != TYPE_DATE) {
            chosen.set(Calendar.HOUR_OF_DAY, npHour.getValue());
            chosen.set(Calendar.MINUTE, npMinute.getValue());
        }
        // A date-only choice is compared by day, so current's own day is accepted; the other types
        // compare to the minute, so a time-only choice earlier than current's time is refused.
        boolean early = isShowType == TYPE_DATE ? dayOf(chosen) < dayOf(current) : chosen.before(current);
        if (early) {
            // The dialog stays open so another value can be chosen.
            if (dateListener != null) dateListener.onReturnDate("请选择当前时间之后的时间");
            return;
        }
        dismiss();
        if (dateListener == null) return;
        int year = chosen.get(Calendar.YEAR), month = chosen.get(Calendar.MONTH) + 1, day = chosen.get(Calendar.DAY_OF_MONTH);
        int hour = chosen.get(Calendar.HOUR_OF_DAY), minute = chosen.get(Calendar.MINUTE);
        String text;
        if (isShowType == TYPE_DATE) {
            text = String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day);
        } else if (isShowType == TYPE_TIME) {
            text = String.format(Locale.CHINA, "%02d:%02d", hour, minute);
        } else {
            text = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", year, month, day, hour, minute);
        }
        dateListener.onReturnDate(text, year, month, day, hour, minute, isShowType);
    }

    private static int dayOf(Calendar c) {
        // Month indexes (0-11) and days both stay below 100, so the number orders like the date:
        // month index 2, day 5 adds 205 to year * 10000.
        return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
    }

    private NumberPicker wheel(LinearLayout parent, boolean shown, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // The opening value is kept inside min..max before it is set.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Keeps the picker's inner text field from taking focus, so values are chosen by scrolling
        // and no keyboard opens.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int v) {
                // Pads to two digits; a four-digit year shows unchanged.
                return String.format(Locale.CHINA, "%02d", v);
            }
        });
        picker.setVisibility(shown ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        parent.addView(picker, lp);
        return picker;
    }

    private TextView text(String s, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(color);
        return tv;
    }

    private int dp(float dp) {
        // The cast drops the fraction: 15dp at density 2.75 gives 41px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }
}

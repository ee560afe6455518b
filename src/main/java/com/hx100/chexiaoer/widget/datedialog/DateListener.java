package com.hx100.chexiaoer.widget.datedialog;

/**
 * Hears what a TimeSelectorDialog returns.
 */
public abstract class DateListener {

    /**
     * The chosen time, formatted as the dialog's type shows it ("yyyy-MM-dd HH:mm", "yyyy-MM-dd"
     * or "HH:mm"), and its parts (month 1-12).
     */
    public abstract void onReturnDate(String time, int year, int month, int day, int hour, int minute, int isShowType);

    /**
     * A message instead of a time: why the choice was refused, or "" when the empty button was
     * pressed. Does nothing unless overridden.
     */
    public void onReturnDate(String empty) {
    }
}

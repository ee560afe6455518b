package com.hx100.chexiaoer.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤: accepts an amount with at most two decimals, optionally after a leading "¥"
 * (the recharge field starts with one). An edit that would break this is dropped.
 */
public class MoneyValueFilter implements InputFilter {
    private static final String YUAN = "¥";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        String amount = result.startsWith(YUAN) ? result.substring(YUAN.length()) : result;
        if (amount.matches("\\d*(\\.\\d{0,2})?")) {
            return null;
        }
        return dest.subSequence(dstart, dend);
    }
}

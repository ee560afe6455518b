package com.hx100.chexiaoer.widget;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows lower-case letters as upper case (plate numbers, VINs, invite codes). Only the display
 * changes; getText() keeps what was typed.
 */
public class AutoCaseTransformationMethod extends ReplacementTransformationMethod {
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}

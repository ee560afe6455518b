/*
 * Builds the text views that a SimpleMarqueeView flips through. MarqueeFactory.setData calls
 * generateMarqueeItemView once for each item, and each item becomes a 13sp TextView centred
 * vertically.
 */
package com.hx100.chexiaoer.widget.marqueen;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Marquee factory for text: one single-line TextView per item.
 */
public class SimpleMF<E extends CharSequence> extends MarqueeFactory<TextView, E> {

    public SimpleMF(Context context) {
        super(context);
    }

    @Override
    protected TextView generateMarqueeItemView(E data) {
        TextView textView = new TextView(mContext);
        textView.setText(data);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(0xFF333333);
        // Single line with an end ellipsis keeps a long item on one line inside the marquee's
        // fixed height.
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        return textView;
    }
}

package com.hx100.chexiaoer.widget.marqueen.util;

import android.view.View;

/**
 * A tap on the item a marquee shows: its view, its data and its position in the data.
 */
public interface OnItemClickListener {
    void onItemClickListener(View view, Object data, int position);
}

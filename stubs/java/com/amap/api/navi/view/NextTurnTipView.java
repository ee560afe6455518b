/* Stand-in for the AMap navigation SDK view com.amap.api.navi.view.NextTurnTipView: a small working replacement written from this app's callers. */
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the next turn. The SDK's turn pictures are not here, so the view only keeps the icon type.
 */
public class NextTurnTipView extends ImageView {
    private int iconType;

    public NextTurnTipView(Context context) {
        super(context);
    }

    public NextTurnTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NextTurnTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** @param iconType AMap's icon type of the next turn (see {@code NaviInfo.getIconType}) */
    public void setIconType(int iconType) {
        this.iconType = iconType;
        invalidate();
    }
}

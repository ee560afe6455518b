package com.hx100.chexiaoer.ui.behavior;

import android.content.Context;

/**
 * Content behaviour of the store index page, the partner of StoreIndexHeaderBehavior. It moves
 * the content between initOffset and endOffset exactly as StoreTargetBehavior does.
 */
public class StoreIndexTargetBehavior extends StoreTargetBehavior {

    public StoreIndexTargetBehavior(Context context, int initOffset, int endOffset) {
        super(context, initOffset, endOffset);
    }
}

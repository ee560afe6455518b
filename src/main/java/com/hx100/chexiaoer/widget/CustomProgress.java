package com.hx100.chexiaoer.widget;

import android.content.Context;

/**
 * 加载进度框: the app's name for the mini-program module's progress dialog, which it extends.
 */
public class CustomProgress extends tech.caldania.easy.mp.view.CustomProgress {

    public CustomProgress(Context context) {
        super(context);
    }
}

/*
 * Stand-in for the youth Banner library (com.youth.banner.loader): a small working replacement
 * written from this app's callers. Not the library's code.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page and shows an image (whatever the app put in the list) in it.
 */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}

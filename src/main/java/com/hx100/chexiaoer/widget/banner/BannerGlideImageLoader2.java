package com.hx100.chexiaoer.widget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader for the new home page, whose banner height already follows the pictures'
 * ratio: the whole picture is stretched to the page instead of cropped.
 */
public class BannerGlideImageLoader2 extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(BannerGlideImageLoader.urlOf(path)).into(imageView);
    }
}

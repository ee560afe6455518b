package com.hx100.chexiaoer.widget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hx100.chexiaoer.model.BaseIndexVo;
import com.hx100.chexiaoer.model.IndexNewVo;
import com.hx100.chexiaoer.model.UncertainimingVo;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader: loads each banner item's picture with Glide, cropped to fill the page.
 * An item is a URL string or one of the app's banner models (its thumb, or pic for a popup ad).
 */
public class BannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(urlOf(path)).into(imageView);
    }

    /**
     * The picture URL of a banner item.
     */
    static Object urlOf(Object path) {
        if (path instanceof BaseIndexVo) return ((BaseIndexVo) path).thumb;
        if (path instanceof IndexNewVo.Ttems) return ((IndexNewVo.Ttems) path).thumb;
        if (path instanceof UncertainimingVo.Content) return ((UncertainimingVo.Content) path).pic;
        return path;
    }
}

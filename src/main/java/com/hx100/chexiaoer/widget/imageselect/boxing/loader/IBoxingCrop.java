/*
 * Starts a crop of the image at srcPath under a request code, either free or 1:1 according to the
 * crop option. onCropFinish then turns the matching result back into the cropped image Uri.
 */
package com.hx100.chexiaoer.widget.imageselect.boxing.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.hx100.chexiaoer.widget.imageselect.boxing.model.config.BoxingCropOption;

public interface IBoxingCrop {

    /**
     * 根据配置参数进行自由crop或1:1crop
     */
    void onStartCrop(Context context, Fragment fragment, @NonNull BoxingCropOption cropOption, @NonNull String srcPath, int requestCode);

    /**
     * 返回stopCrop的路径
     */
    Uri onCropFinish(int requestCode, Intent data);
}

package com.hx100.chexiaoer.widget.imageselect.boxing;

import android.support.v4.content.FileProvider;

/**
 * @Description: 系统相机拍照需要file provider
 */
public class BoxingFileProvider extends FileProvider {
}

/*
 * Static UI helpers for inflating layouts, showing toasts and reading string, drawable, color and
 * bitmap resources from a Context. Every image toast goes through toastImg, which inflates
 * R.layout.view_toast, fills its text and icon and centers it on screen. toastImgNo and
 * toastImgInfo show for LENGTH_LONG, while toastImgYes and toastImgLoading use the short default.
 */
package com.hx100.chexiaoer.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hx100.chexiaoer.R;

/**
 * Description: 跟界面有关的工具类
 */
public class UiUtil {

    /**
     * With attachToRoot false, parent only supplies layout params for the inflated root and the
     * caller adds the view itself; a null parent, as in the overload below, drops the root's
     * layout_ attributes.
     */
    public static View makeView(Context context, ViewGroup parent, @LayoutRes int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    public static View makeView(Context context, @LayoutRes int layoutRes) {
        return makeView(context, null, layoutRes);
    }

    public static void toastImg(Context context, String message, @DrawableRes int imgRes) {
        toastImg(context, message, imgRes, Toast.LENGTH_SHORT);
    }

    /**
     * 显示带图片的Toast
     * @param message       文字
     * @param imgRes        图片R文件
     * @param duration      显示时长{@link Toast#LENGTH_LONG} {@link Toast#LENGTH_SHORT}
     */
    public static void toastImg(Context context, String message,
                                @DrawableRes int imgRes, int duration) {
        // The inflated layout must contain tv_toast and iv_toast_image, otherwise findViewById
        // returns null and setting the image or text throws.
        Toast toast = new Toast(context);
        View layout = UiUtil.makeView(context, R.layout.view_toast);
        toast.setView(layout);
        toast.setDuration(duration);
        TextView toastText = layout.findViewById(R.id.tv_toast);
        ImageView toastImage = layout.findViewById(R.id.iv_toast_image);
        toastImage.setImageResource(imgRes);

        // A null or empty message shows nothing at all, even though the view has already been
        // built and filled with the icon.
        if (!android.text.TextUtils.isEmpty(message)) {
            toastText.setText(message);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    /**
     * 显示一个叉的Toast
     * @param context 上下文
     * @param message 要显示的消息内容
     */
    public static void toastImgNo(Context context, String message) {
        toastImg(context, message, R.drawable.icon_toast_no, Toast.LENGTH_LONG);
    }

    /**
     * 显示一个钩的Toast
     * @param context 上下文
     * @param message 要显示的消息内容
     */
    public static void toastImgYes(Context context, String message) {
        toastImg(context, message, R.drawable.icon_toast_yes);
    }

    /**
     * 显示一个加载图标的Toast
     * @param context 上下文
     * @param message 要显示的消息内容
     */
    public static void toastImgLoading(Context context, String message) {
        toastImg(context, message, R.drawable.icon_toast_loading);
    }


    /**
     * 显示一个信息图的Toast
     * @param context 上下文
     * @param message 要显示的消息内容
     */
    public static void toastImgInfo(Context context, String message) {
        toastImg(context, message, R.drawable.icon_toast_info, Toast.LENGTH_LONG);
    }

    public static void toastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static String getTextRes(Context context, @StringRes int strRes) {
        // Throws Resources.NotFoundException if strRes does not exist.
        return context.getResources().getString(strRes);
    }

    public static Drawable getDrawableRes(Context context, @DrawableRes int drawableRes) {
        // ContextCompat picks the right platform call for the running API level, so this works
        // below and above the level where Context.getDrawable appeared.
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static int getColorRes(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * 获取Bitmap图片
     * @param mContext  上下文
     * @param vectorDrawableId 图片资源id
     * @return  解析好的Bitmap图片
     */
    public static Bitmap getBitmapFromResources(Context mContext, @DrawableRes int vectorDrawableId) {
        Bitmap bitmap;
        Resources resources = mContext.getResources();
        // Decodes scaled to the display density; decodeResource returns null if the resource
        // cannot be decoded as a bitmap.
        bitmap = BitmapFactory.decodeResource(resources, vectorDrawableId);
        return bitmap;
    }

}

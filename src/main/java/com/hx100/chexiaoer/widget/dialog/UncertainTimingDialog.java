/*
 * Shows a rotating carousel of images from an UncertainimingVo in a dialog that outside touches
 * cannot close. onCreate builds it in order: initView finds the Banner and the close icon, then
 * initData configures the carousel, starts it and wires the clicks. Tapping a slide passes its
 * position to the yes listener. The close icon passes the last tapped position to the no listener
 * and does not dismiss the dialog itself, so the caller closes it there. Both listeners must be
 * set before the user can tap.
 */
package com.hx100.chexiaoer.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.UncertainimingVo;
import com.hx100.chexiaoer.widget.banner.BannerGlideImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

public class UncertainTimingDialog extends Dialog {
    private ProgressBar mBar;
    private Banner banner;
    private ImageView image_delete;
    private Activity mContext;
    private UncertainimingVo uncertainimingVo;


    private UncertainTimingDialog.onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private UncertainTimingDialog.onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器

    //设置取消按钮的被点击事件
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    //设置确定按钮的被点击事件
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    private String yesStr;//确定按钮的显示内容
    private String noStr;//取消按钮的显示内容


    public UncertainTimingDialog(Context context) {
        super(context, R.style.CompressDialog);
    }

    public UncertainTimingDialog(Activity context, UncertainimingVo uncertainimingVo) {
        super(context, R.style.CompressDialog);
        this.mContext = context;
        this.uncertainimingVo = uncertainimingVo;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_uncertain_timing);
        setCanceledOnTouchOutside(false);
        // initView must run first, since initData uses the banner and close views that it looks
        // up.
        initView();
        initData();
        initEvent();
    }

    /**
     * Position of the last tapped slide, handed to the no listener when the close icon is tapped;
     * it stays 0 if no slide was tapped.
     */
    private int id;
    private void initData() {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                id = position;
                yesOnclickListener.onYesClick(position);
            }
        });
        banner.isAutoPlay(true);
        banner.setBannerStyle(1);
        if (uncertainimingVo != null) {
            // switch_time is multiplied by 1000, so a value of 3 gives a 3000 ms slide interval.
            // With no data this call is skipped and the Banner default interval stays.
            banner.setDelayTime(uncertainimingVo.switch_time * 1000);
        }
        banner.setIndicatorGravity(6);
        banner.setImageLoader(new BannerGlideImageLoader());
        if (uncertainimingVo != null) {
            banner.setImages(uncertainimingVo.content);
        }
        banner.start();

        image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open unless this listener dismisses it.
                noOnclickListener.onNoClick(id);

            }
        });


    }

    private void initView() {
        banner = findViewById(R.id.banner);
        image_delete = findViewById(R.id.image_delete);

    }


    private void initEvent() {

    }

    public interface onNoOnclickListener {
        void onNoClick(int index);
    }

    public interface onYesOnclickListener {
        void onYesClick(int index);
    }

}

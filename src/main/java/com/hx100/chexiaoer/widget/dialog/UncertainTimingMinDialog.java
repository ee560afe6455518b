/*
 * Shows a small dialog holding an AttachButton and a delete icon, and neither of them closes it.
 * Tapping the button calls the yes listener and tapping the icon calls the no listener, both
 * without arguments, so the caller decides whether to dismiss. onCreate runs initView before
 * initData because initData attaches click handlers to the views that initView finds. Set both
 * listeners before the user can tap.
 */
package com.hx100.chexiaoer.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.UncertainimingVo;
import com.hx100.chexiaoer.widget.AttachButton;

public class UncertainTimingMinDialog extends Dialog {
    private AttachButton imageView;
    private ImageView image_delete;
    private Activity mContext;
    private UncertainimingVo uncertainimingVo;


    private UncertainTimingMinDialog.onMinNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private UncertainTimingMinDialog.onMinYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器

    //设置取消按钮的被点击事件
    public void setMinNoOnclickListener(String str, onMinNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    //设置确定按钮的被点击事件
    public void setMinYesOnclickListener(String str, onMinYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    private String yesStr;//确定按钮的显示内容
    private String noStr;//取消按钮的显示内容



    public UncertainTimingMinDialog(Activity context, UncertainimingVo uncertainimingVo) {
        super(context, R.style.CompressDialog);
        this.mContext = context;
        this.uncertainimingVo = uncertainimingVo;
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_uncertain_timing_min);
        // Outside touches do not close the dialog, so only the two listeners can react to the
        // user.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initData() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // Needs setMinYesOnclickListener to have been called first, otherwise the field
                 // is still null here.
                 yesOnclickListener.onYesClick();
            }
        });
        image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs setMinNoOnclickListener to have been called first. The dialog stays open
                // unless that listener dismisses it.
                noOnclickListener.onNoClick();
            }
        });


    }

    private void initView() {
        imageView = findViewById(R.id.iv_drag);
        image_delete = findViewById(R.id.iv_delete);

    }


    private void initEvent() {

    }

    public interface onMinNoOnclickListener {
         void onNoClick();
    }

    public interface onMinYesOnclickListener {
         void onYesClick();
    }

}

/*
 * A prompt dialog anchored to the top of the screen, built only through its nested Builder because
 * every constructor is private. The Builder inflates dialog_permission once and fills its title
 * and content TextViews. create then applies the cancel rules and the window gravity, size and
 * offset, and returns the same dialog instance each time.
 */
package com.hx100.chexiaoer.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hx100.chexiaoer.R;

/**
 * 自定义提示弹窗
 */

public class CustomDialog extends Dialog {

    /**
     * Private, so Builder is the only way to make an instance.
     */
    private CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    private CustomDialog(Context context) {
        super(context);
    }

    private CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public static class Builder {

        private CustomDialog mDialog;
        private View mLayout;
        private TextView tvTitle;
        private TextView tvContent;

        public Builder(Context context) {
            // Themed with custom_dialog; the layout is inflated once here and reused by every
            // setter and by create.
            mDialog = new CustomDialog(context, R.style.custom_dialog);
            LayoutInflater service = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = service.inflate(R.layout.dialog_permission, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tvTitle = (TextView) mLayout.findViewById(R.id.tv_title);
            tvContent = (TextView) mLayout.findViewById(R.id.tv_content);

        }


        /**
         * 设置标题
         *
         * @param waring 标题文字
         */
        public Builder setTitle(String waring) {
            tvTitle.setText(waring);
            tvTitle.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setContent(String waring) {
            tvContent.setText(waring);
            // Hides the content when the text is null or empty; a later non-empty call does not
            // make it visible again.
            if (waring == null || waring.equals("")) {
                tvContent.setVisibility(View.GONE);
            }
            return this;
        }


        public CustomDialog create() {

            mDialog.setContentView(mLayout);
            // Back key closes the dialog, but touching outside it does not.
            mDialog.setCancelable(true);// 可取消
            mDialog.setCanceledOnTouchOutside(false);// 触摸不消失

            Window window = mDialog.getWindow();
            window.setGravity(Gravity.TOP);
            // Same window as above, so this later TOP|RIGHT gravity is the one that applies.
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // With TOP|RIGHT gravity, x is measured from the right edge and y from the top, so the
            // dialog sits 100 px below the top.
            lp.x = -1;
            lp.y = 100;
            window.setAttributes(lp);
            return mDialog;
        }
    }
}

/*
 * Two-button confirmation popup with a title, a submit button and a cancel button. Four
 * constructor overloads fill different subsets of title, labels and listeners before init()
 * applies them. Submit always goes to the caller's listener. Cancel dismisses the window unless a
 * cancel listener is supplied, which replaces that behaviour entirely. Empty strings leave the
 * layout's own text in place.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;

public class DeleteItemHintWindow extends BasePopupWindow {

    public TextView tv_title;
    public Button btn_submit;
    public Button btn_cancel;
    public String cancelStr;
    public String title;
    public String submitStr;
    View.OnClickListener listener;
    View.OnClickListener cancellistener;
    /**
     * Full form, with every label and both listeners.
     */
    public DeleteItemHintWindow(Activity context,String title,String submitStr,String cancelStr,View.OnClickListener submitLister, View.OnClickListener cancellistener) {
        super(context);
        this.listener = submitLister;
        this.title  = title;
        this.submitStr  = submitStr;
        this.cancellistener  = cancellistener;
        this.cancelStr  = cancelStr;
        init();
    }
    /**
     * Same as the full form, but cancelStr stays null, so the cancel button keeps the layout's
     * label.
     */
    public DeleteItemHintWindow(Activity context,String title,String submitStr,View.OnClickListener submitLister, View.OnClickListener cancellistener) {
        super(context);
        this.listener = submitLister;
        this.title  = title;
        this.submitStr  = submitStr;
        this.cancellistener  = cancellistener;
        init();
    }

    /**
     * Submit listener only, so cancel keeps its default of dismissing the window.
     */
    public DeleteItemHintWindow(Activity context,String title,String submitStr, View.OnClickListener submitLister) {
        super(context);
        this.listener = submitLister;
        this.title  = title;
        this.submitStr  = submitStr;
        init();
    }


    /**
     * Takes only the submit listener. title ends up null and neither label is set, so the layout's
     * own texts are shown.
     */
    public DeleteItemHintWindow(Activity context, View.OnClickListener submitLister) {
        super(context);
        this.listener = submitLister;
        this.title  = title;
        init();
    }



    private void init(){
        tv_title = getPopupView().findViewById(R.id.tv_title);
        btn_submit = getPopupView().findViewById(R.id.btn_submit);
        btn_cancel = getPopupView().findViewById(R.id.btn_cancle);
        // The default dismiss listener is set first so a supplied cancellistener can override it.
        // A View keeps only its latest click listener, so a custom cancel listener must dismiss
        // the window itself if that is wanted.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeleteItemHintWindow.this.dismiss();
            }
        });
        if (cancellistener!=null){
            btn_cancel.setOnClickListener(cancellistener);
        }
        // TextUtils.isEmpty treats null and "" alike, and either one keeps the layout's cancel
        // label.
        if(!TextUtils.isEmpty(cancelStr)){
            btn_cancel.setText(cancelStr);
        }
        btn_submit.setOnClickListener(listener);
        // The submit label is set only together with a non-empty title. A title of "Delete?" with
        // a submitStr of "OK" sets both, while an empty title leaves any given submitStr unused.
        if (!TextUtils.isEmpty(title)){
            tv_title.setText(title);
            btn_submit.setText(submitStr);
        }
    }

    /**
     * 返回显示动画
     *
     * @return Animation
     */
    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
    }

    /**
     * 返回弹窗View
     *
     * @return View
     */
    @Override
    public View setPopupView() {
        // Every view that init() looks up comes from this layout, so the layout must contain
        // tv_title, btn_submit and btn_cancle.
        return UiUtil.makeView(mContext, R.layout.window_delete);
    }

    /**
     * 返回动画执行View
     *
     * @return View
     */
    @Override
    public View setAnimaView() {
        return getPopupView().findViewById(R.id.ll_content);
    }

    /**
     * 消失动画效果
     *
     * @return Animation
     */
    @Override
    public Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_out);

    }

    /**
     * 设定点击返回键消失的view
     * 如果希望通过某个view点击返回键就消失,可以return
     * 默认点击阴影区域也可以消失，如果不希望返回null。
     *
     * @return View
     */
    @Override
    protected View getClickToDismissView() {
        return null;
    }

    @Override
    protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View view) {

    }

}

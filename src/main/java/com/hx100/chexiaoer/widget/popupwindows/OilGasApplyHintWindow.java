/*
 * Shows the outcome of an oil or gas card application, and status 1, 2 and 3 each select their own
 * image. The second constructor also writes a fixed success message and, for status 3, the pickup
 * shop's name, address and phone taken from cardShopVo. In both constructors a caller-supplied
 * listener on the close icon replaces the default dismiss.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CardShopVo;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;

/**
 * 油气卡申请审核提交成功的界面
 */
public class OilGasApplyHintWindow extends BasePopupWindow{

    private ImageView image_sign, image_delete;
    private TextView tv_store, tv_location_detail, tv_mobile, tv_content_hint;
    private LinearLayout ll_get_hint;
    private CardShopVo cardShopVo;

    /**
     * Form without shop details. tv_store, tv_location_detail and tv_mobile stay unassigned here,
     * so only the image, the close icon and the pickup hint block are set.
     */
    public OilGasApplyHintWindow(Activity context, int status, View.OnClickListener onClickListener) {
        super(context);
        image_sign = (ImageView) getPopupView().findViewById(R.id.image_sign);
        image_delete = (ImageView) getPopupView().findViewById(R.id.image_delete);
        tv_content_hint = (TextView) getPopupView().findViewById(R.id.tv_content_hint);
        ll_get_hint = (LinearLayout) getPopupView().findViewById(R.id.ll_get_hint);
        // Status values other than 1, 2 and 3 keep the layout's default image, and only status 3
        // shows ll_get_hint.
        if (status == 1){
            image_sign.setImageResource(R.drawable.oil_apply_wait_auditing);
        }else if (status == 2){
            image_sign.setImageResource(R.drawable.oil_apply_wait_bind);
        }else if (status == 3){
            image_sign.setImageResource(R.drawable.oil_apply_wait_get);
            ll_get_hint.setVisibility(View.VISIBLE);
        }
        // A supplied listener replaces dismissal, so it must close the window itself if closing is
        // wanted. A null listener falls back to a plain dismiss.
        if (onClickListener != null){
            image_delete.setOnClickListener(onClickListener);
        }else {
            image_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * cardShopVo is read only when status is 3 and must be non-null then, because its address,
     * shop_name and mobile are dereferenced.
     */
    public OilGasApplyHintWindow(Activity context, int status, CardShopVo cardShopVo, View.OnClickListener onClickListener) {
        super(context);
        this.cardShopVo = cardShopVo;
        image_sign = (ImageView) getPopupView().findViewById(R.id.image_sign);
        image_delete = (ImageView) getPopupView().findViewById(R.id.image_delete);
        tv_content_hint = (TextView) getPopupView().findViewById(R.id.tv_content_hint);
        tv_store = (TextView) getPopupView().findViewById(R.id.tv_store);
        tv_location_detail = (TextView) getPopupView().findViewById(R.id.tv_location_detail);
        tv_mobile = (TextView) getPopupView().findViewById(R.id.tv_mobile);
        ll_get_hint = (LinearLayout) getPopupView().findViewById(R.id.ll_get_hint);
        // Html.fromHtml turns the br tags into line breaks and the font tag into orange text for
        // the menu path.
        tv_content_hint.setText(Html.fromHtml("恭喜您！已成功申请中石化加油/加气卡，请到店领取或注意查收邮寄给您的卡片！<br/><br/>温馨提示：<br/>" +
                " 1、收到卡片后，请您尽快打开APP主页-点击<font color=\"#ff5c26\">【气卡油卡/绑卡充值——新增油气卡】</font>完成绑卡操作。<br/>" +
                " 2、若卡片长时间未绑定及使用，中石化系统将不定期进行卡片清理及注销等操作，请悉知！" +
                " "));
        if (status == 1){
            image_sign.setImageResource(R.drawable.oil_apply_wait_auditing);
            // Only this constructor forces the image visible for status 1.
            image_sign.setVisibility(View.VISIBLE);
        }else if (status == 2){
            image_sign.setImageResource(R.drawable.oil_apply_wait_bind);
        }else if (status == 3){
            image_sign.setImageResource(R.drawable.oil_apply_wait_get);
            tv_location_detail.setText(cardShopVo.address);
            tv_store.setText(cardShopVo.shop_name);
            // The phone number is shown after the "客服电话：" label.
            tv_mobile.setText("客服电话："+cardShopVo.mobile);
            ll_get_hint.setVisibility(View.VISIBLE);
        }

        if (onClickListener != null){
            image_delete.setOnClickListener(onClickListener);
        }else {
            image_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public View setPopupView() {
        return UiUtil.makeView(mContext, R.layout.window_oil_gas_apply_hint);
    }

    @Override
    public View setAnimaView() {
        return getPopupView().findViewById(R.id.rl_content);
    }

    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_in);
    }

    @Override
    protected View getClickToDismissView() {
        return null;
    }

    @Override
    protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View anchorView) {

    }

    @Override
    public Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_out);
    }
}

/*
 * Binds each account category to a card whose background image is loaded by Glide into the card
 * layout rather than into an ImageView. The card height is set from the usable screen width, the
 * amount is shown with two decimals, and the "Y"/other flags on the item switch the withdraw,
 * recharge and default-account views on or off. Taps on three child views are registered so the
 * host's item-child click listener can handle them.
 */
package com.hx100.chexiaoer.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.EpurseAccountRecordVo;

public class AccountBalanceAdapter extends BaseQuickAdapter<EpurseAccountRecordVo.EpurseAccountCategory, BaseViewHolder> {
    Activity activity;
    public AccountBalanceAdapter(Activity activity) {
        super(R.layout.item_account_balance);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, EpurseAccountRecordVo.EpurseAccountCategory item) {
        // Glide delivers the image to ViewDrawableTarget, which sets it as the layout's background
        // so the text and buttons inside stay visible on top of it.
        Glide.with(activity).load(item.imageUrl).into(new ViewDrawableTarget((LinearLayout) helper.getView(R.id.rl_content)));
        ViewGroup.LayoutParams params = helper.getView(R.id.rl_content).getLayoutParams();
        // Usable width is the value from AppUtils.getWidth minus the theme margin on both sides.
        int width = AppUtils.getWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.theme_margin) * 2;
        // Keeps a 67:24 aspect ratio with integer division; for example, a width of 1000 px gives
        // 24000 / 67 = 358 px.
        params.height = width * 24 / 67;
        helper.getView(R.id.rl_content).setLayoutParams(params);

        helper.setText(R.id.tv_recharge_account_remind, item.accountName);
        // Always shows two decimal places, so 12.5 appears as 12.50.
        helper.setText(R.id.tv_recharge_account, String.format("%.2f", Double.valueOf(item.cuepAmount)));
        // The flags are compared case-sensitively with "Y", so any other value counts as no; the
        // withdraw button and the withdraw-state text are always shown in opposite states.
        helper.setVisible(R.id.btn_premium_withdraw,item.isPresent.equals("Y"));
        helper.setVisible(R.id.tv_withdraw_state,!item.isPresent.equals("Y"));
        helper.setVisible(R.id.btn_signal,item.isCharge.equals("Y"));
        helper.setChecked(R.id.cb_default_moneycut_account,item.isDefaultAccount.equals("Y"));
        helper.addOnClickListener(R.id.btn_signal);
        helper.addOnClickListener(R.id.rl_content);
        // Besides being checked, the default-account box is hidden on every row that is not the
        // default account.
        helper.setVisible(R.id.cb_default_moneycut_account,item.isDefaultAccount.equals("Y"));
        helper.addOnClickListener(R.id.btn_premium_withdraw);
    }

    /**
     * Glide target that paints the loaded drawable as a ViewGroup's background.
     */
    public static class ViewDrawableTarget extends CustomViewTarget<ViewGroup, Drawable> {

        public ViewDrawableTarget(@NonNull ViewGroup view) {
            super(view);
        }

        /**
         * Clearing the resource and a failed load both leave whatever background the view already
         * had.
         */
        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {

        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            view.setBackground(resource);
        }
    }
}

/*
 * Draws each fuel card as a banner whose height follows the screen width. The card number is
 * scaled to span the banner. card_type 2 selects the gas-card artwork, label and button color, and
 * every other type selects the oil-card versions. Taps on the advert image, the delete text and
 * btn_signal are forwarded as child clicks to the host.
 */
package com.hx100.chexiaoer.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.GasCardVo;

public class MyOilGasCardAdapter extends BaseQuickAdapter<GasCardVo, BaseViewHolder> {


    private int height;

    public MyOilGasCardAdapter() {
        super(R.layout.item_oil_gas_card);

    }

    @Override
    protected void convert(BaseViewHolder helper, GasCardVo item) {
        helper.addOnClickListener(R.id.img_adv);

        ImageView imageView = helper.getView(R.id.img_oil_gas_card);
        final RelativeLayout relativeLayout = helper.getView(R.id.rl_img);
        ViewGroup.LayoutParams lp = relativeLayout.getLayoutParams();
        // Keeps the artwork's 640:376 ratio inside the screen width minus two theme margins. For
        // example, width 1080 and margin 30 give (1080-60)*376/640 = 599 px, since integer
        // division drops the fraction.
        lp.height = (AppUtils.getWidth(mContext) -
                (mContext.getResources().getDimensionPixelSize(R.dimen.theme_margin)) * 2) * 376 / 640;
        relativeLayout.setLayoutParams(lp);
        TextView tv_card_num = helper.getView(R.id.tv_card_num);
        // The scale is (screen width minus four margins) divided by the measured text width. For
        // example, 1080 wide, 30 margins and 400 px of text give 960/400 = 2.4 on both axes.
        // setScaleX only transforms drawing, so the paint's measurement is not affected by the
        // scale left by an earlier bind.
        float text_long = tv_card_num.getPaint().measureText(item.card_num);
        float padint_width = mContext.getResources().getDimensionPixelSize(R.dimen.theme_margin);
        float scaleX = (AppUtils.getWidth(mContext) - padint_width * 4) / text_long;
        tv_card_num.setScaleX(scaleX);
        tv_card_num.setScaleY(scaleX);
        if (item.card_type == 2) {
            imageView.setImageResource(R.drawable.wallet_bg_gascard);
        } else {
            imageView.setImageResource(R.drawable.wallet_bg_oilcard);
        }
        helper.addOnClickListener(R.id.tv_delete);
        helper.addOnClickListener(R.id.btn_signal);
        // The balance line joins two amounts. For example, balance 100 and preBalance 20 read
        // "卡内余额:100   |   待圈存金额:20".
        helper.setText(R.id.tv_card_type, item.card_type == 2 ? "加气卡" : "加油卡")
                .setText(R.id.tv_card_num, item.card_num)
                .setText(R.id.tv_card_preBalance, "卡内余额:" + item.balance + "   |   待圈存金额:" + item.preBalance)
                .setText(R.id.tv_time, "当前更新时间：" + item.time)
                .setText(R.id.tv_hint, item.notice);
        // Chooses the button text color with the same card_type test as the label, so a gas card
        // never gets the oil color.
        helper.setTextColor(R.id.btn_signal, item.card_type == 2 ? mContext.getResources().getColor(R.color.gas_text_color) : mContext.getResources().getColor(R.color.oil_text_color));
    }


}

/*
 * Shows a popup after a fuel card has been created. The constructor looks up the views inside
 * getPopupView() and styles the top-up button. When a card item is given, it picks the title,
 * label and background from card_type and shows the card number. The caller's listener handles the
 * top-up button, and the close image only dismisses the popup. The other overrides supply the
 * layout, the rl_content view used for animation, and the enter and exit animations loaded from
 * the popup_window_in and popup_window_out resources.
 */
package com.hx100.chexiaoer.widget.popupwindows;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.GasCardVo;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;

public class Oil_apply_successWindow extends BasePopupWindow {
    /**
     * Public so that callers can reach the close image directly. Its click handler is set in the
     * constructor.
     */
    public ImageView image_delete;
    TextView tv_card_num, tv_add_card, tv_card_code, tv_apply_title;
    LinearLayout ll_gas_back;


    @Override
    protected Animation getShowAnimation() {
        return AnimationUtils.loadAnimation(mContext,R.anim.popup_window_in);
    }


    @Override
    protected View getClickToDismissView() {
        // No tap-to-dismiss view is supplied here, so closing goes through image_delete.
        return null;
    }

    @Override
    protected void setPopupWindowCustomLocation(PopupWindow mPopupWindow, View view) {

    }


    /**
     * All binding and filling happens here, after super(context), so the popup's content is fixed
     * when the object is built. Later changes to item are not reflected.
     */
    public Oil_apply_successWindow(final Activity context, View.OnClickListener onClickListener, GasCardVo item) {
        super(context);
        image_delete = (ImageView) getPopupView().findViewById(R.id.image_delete);

        tv_card_num = (TextView) getPopupView().findViewById(R.id.tv_card_num);
        tv_add_card = (TextView) getPopupView().findViewById(R.id.tv_add_card);
        ll_gas_back = (LinearLayout) getPopupView().findViewById(R.id.ll_gas_back);
        tv_card_code = (TextView) getPopupView().findViewById(R.id.tv_card_code);
        tv_apply_title = (TextView) getPopupView().findViewById(R.id.tv_apply_title);

        tv_add_card.setBackgroundResource(R.drawable.selector_half_circle_white_blue);
        tv_add_card.setTextColor(context.getResources().getColor(R.color.btn_list_child_pressed));
        tv_add_card.setText("立即充值");
        // A null item leaves the title, label, card code and background as the layout defines
        // them. Only the button styling above is applied.
        if (item != null) {
            // Only card_type 1 selects the oil-card texts and the wallet_bg_oilcard background.
            // Any other value, including 0, takes the gas-card branch.
            if (item.card_type == 1) {
                tv_apply_title.setText("恭喜您成功生成一张油卡");
                tv_card_num.setText("加油卡：");
                tv_add_card.setText("立即充值");
                ll_gas_back.setBackgroundResource(R.drawable.wallet_bg_oilcard);
            } else {
                tv_apply_title.setText("恭喜您成功生成一张气卡");
                tv_card_num.setText("加气卡：");
                tv_add_card.setText("立即充值");
                ll_gas_back.setBackgroundResource(R.drawable.wallet_bg_gascard);
            }
            // Appending an empty string turns card_num into text, so even a numeric value goes
            // through setText(CharSequence) and is not taken as a resource id.
            tv_card_code.setText(item.card_num+"");
        }
        // Without a listener the top-up button has no click handling.
        if (onClickListener != null) {
            tv_add_card.setOnClickListener(onClickListener);
        }
        image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public View setPopupView() {
        return UiUtil.makeView(mContext, R.layout.window_oil_apply_success);
    }

    @Override
    public View setAnimaView() {
        // Names rl_content inside the popup view as the view the base class animates.
        return getPopupView().findViewById(R.id.rl_content);
    }

    @Override
    public Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(mContext, R.anim.popup_window_out);
    }
}

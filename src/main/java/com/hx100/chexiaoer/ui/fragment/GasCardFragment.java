/*
 * Shows one fuel or gas card, or an add-card prompt when no card was passed. card_type 1 is shown
 * as a fuel card and any other value as a gas card. The main button opens recharge for an existing
 * card or the add-card screen otherwise. Unbinding asks for confirmation in a dialog, then calls
 * the presenter; any presenter result re-enables the unbind button and posts an EventBusVo on the
 * bus.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.GasCardVo;
import com.hx100.chexiaoer.mvp.p.PFragmentGas;
import com.hx100.chexiaoer.ui.activity.gas.AddGasCardActivity;
import com.hx100.chexiaoer.ui.activity.gas.GasCardRechargeActivity;
import com.hx100.chexiaoer.ui.activity.gas.GasRechargeResultActivity;
import com.hx100.chexiaoer.widget.dialog.GasUnbindDialog;

public class GasCardFragment extends XFragment<PFragmentGas> {

    private static String cardNum;
    private GasCardVo gasCardVo;
    @BindView(R.id.tv_card_num)
    TextView tv_card_num;
    @BindView(R.id.tv_add_card)
    TextView tv_add_card;
    @BindView(R.id.ll_gas_back)
    LinearLayout ll_gas_back;
    @BindView(R.id.tv_card_code)
    TextView tv_card_code;
    @BindView(R.id.tv_card_unbind)
    TextView tv_card_unbind;


    @Override
    public PFragmentGas newP() {
        return new PFragmentGas();
    }


    public static GasCardFragment instance(GasCardVo gasCardVo) {
        GasCardFragment frg = new GasCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gasCardVo", gasCardVo);
        frg.setArguments(bundle);
        return frg;
    }

    /**
     * Passes true to the superclass whatever the caller reports, so the base class always treats
     * this page as visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(true);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_gas_card;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        tv_add_card.setBackgroundResource(R.drawable.selector_half_circle_white_blue);
        tv_add_card.getPaint().setFakeBoldText(true);
        tv_add_card.setTextColor(activity.getResources().getColor(R.color.btn_list_child_pressed));
        // A null card selects the add-card look in the else branch below.
        gasCardVo = (GasCardVo) bundle.getSerializable("gasCardVo");
        if (gasCardVo != null) {
            if (gasCardVo.card_type == 1) {
                tv_card_num.setText("加油卡：");
                tv_add_card.setText("立即充值");
                tv_card_unbind.setText("解绑油卡");
                ll_gas_back.setBackgroundResource(R.drawable.wallet_bg_oilcard);
            } else {
                tv_card_num.setText("加气卡：");
                tv_add_card.setText("立即充值");
                tv_card_unbind.setText("解绑气卡");
                ll_gas_back.setBackgroundResource(R.drawable.wallet_bg_gascard);
            }
            // The "" + concatenation turns card_num into text whatever its type.
            tv_card_code.setText("" + gasCardVo.card_num);
        } else {
            tv_card_num.setText("还没有油气卡");
            tv_add_card.setText("新增油气卡");
            ll_gas_back.setBackgroundResource(R.drawable.wallet_bg_addcard);
        }
    }

    @OnClick(R.id.tv_add_card)
    void changeRouter() {
        // The card is passed to the recharge screen under
        // GasRechargeResultActivity.BUNDLE_GAS_CARD_KEY.
        if (gasCardVo != null) {
            Router.newIntent(activity).putSerializable(GasRechargeResultActivity.BUNDLE_GAS_CARD_KEY, gasCardVo)
                    .to(GasCardRechargeActivity.class).launch();
        } else {
            Router.newIntent(activity).to(AddGasCardActivity.class).launch();
        }
    }

    @OnClick(R.id.tv_card_unbind)
    void unbindCard() {
        if (gasCardVo == null) {
            return;
        }
        // The button is disabled so repeated taps cannot open a second dialog. Both dialog buttons
        // enable it again, and onLoadData and onLoadError enable it after the request.
        tv_card_unbind.setEnabled(false);
        final GasUnbindDialog dialog = new GasUnbindDialog(activity);
        dialog.setYesOnclickListener("确定", new GasUnbindDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                tv_card_unbind.setEnabled(true);
                dialog.cancel();
                //解绑卡号，并刷新页面
                onShowLoading("加载中");
                // Unbinds by the id of the card this page was created with.
                getP().unbindCard(gasCardVo.id);
            }
        });
        dialog.setNoOnclickListener("取消", new GasUnbindDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                tv_card_unbind.setEnabled(true);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // Any result, not only an unbind reply, enables the button again and posts the refresh
        // event.
        tv_card_unbind.setEnabled(true);
        //通知刷新油气卡数据
        BusProvider.getBus().post(new EventBusVo(10026));
    }

    @Override
    public void onLoadError(int code, String message) {
        super.onLoadError(code, message);
        tv_card_unbind.setEnabled(true);
    }
}

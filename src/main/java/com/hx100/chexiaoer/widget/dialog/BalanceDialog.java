package com.hx100.chexiaoer.widget.dialog;

import android.app.Activity;

import com.hx100.chexiaoer.R;

/**
 * Tells the user that the wallet balance does not cover the recharge, with a single button.
 */
public class BalanceDialog extends BaseTipDialog {

    public BalanceDialog(Activity context) {
        super(context);
        setTitleText("余额不足");
        addText("钱包余额不足，请减少充值金额或选择其他支付方式", R.color.color666, false);
        setButtonText(true, "知道了");
    }
}

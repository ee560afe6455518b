package com.hx100.chexiaoer.widget.dialog;

import android.app.Activity;

/**
 * A short notice with a close button, e.g. "今日不可提现". It is the WithdrawDialog under the name
 * the wallet page uses: setText after show().
 */
public class PromptDialog extends WithdrawDialog {

    public PromptDialog(Activity context) {
        super(context);
    }
}

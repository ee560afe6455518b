package com.hx100.chexiaoer.widget.dialog;

import android.app.Activity;

import com.hx100.chexiaoer.R;

/**
 * Asks before a gas card is unbound from the account. The caller's yes listener runs the unbinding
 * and both listeners close the dialog themselves.
 */
public class GasUnbindDialog extends BaseTipDialog {

    public GasUnbindDialog(Activity context) {
        super(context);
        setTitleText("解绑油卡");
        addText("解绑后将不能再为该油卡充值，确定要解绑吗？", R.color.color666, false);
    }
}

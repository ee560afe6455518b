package com.hx100.chexiaoer.widget.dialog;

import android.app.Activity;
import android.view.View;

import com.hx100.chexiaoer.R;

/**
 * The repayment reminder of the "me" page. The text comes with changeMessige; the button goes to
 * onButtonClick, where the page opens the repayment link, and closes the reminder.
 */
public abstract class PaymentDialog extends BaseTipDialog {

    public PaymentDialog(Activity context) {
        super(context);
        setTitleText("还款提醒");
        setButtonText(true, "立即查看");
        setButtonText(false, "关闭");
        showNoButton();
    }

    /** Runs when the button is tapped; the dialog closes afterwards. */
    public abstract void onButtonClick(View v);

    /** Shows title (kept when empty) and des as the text. */
    public void changeMessige(String title, String des) {
        if (title != null && title.length() > 0) {
            setTitleText(title);
        }
        clearText();
        addText(des, R.color.color666, false);
    }

    @Override
    protected void onYesButtonClick(View v) {
        onButtonClick(v);
        dismiss();
    }
}

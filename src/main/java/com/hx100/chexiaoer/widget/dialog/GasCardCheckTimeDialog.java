package com.hx100.chexiaoer.widget.dialog;

import android.app.Activity;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CardCheckTime;

/**
 * Warns before a gas card recharge made at a time the card company books late. The server's
 * CardCheckTime gives the title, a bold lead line (strong), the text (content), a red warning
 * (red) and the two button labels, which the caller passes to the listener setters.
 */
public class GasCardCheckTimeDialog extends BaseTipDialog {

    public GasCardCheckTimeDialog(Activity context, CardCheckTime cardCheckTime) {
        super(context);
        setButtonText(true, "继续充值");
        if (cardCheckTime != null) {
            setTitleText(cardCheckTime.title);
            addText(cardCheckTime.strong, R.color.color333, true);
            addText(cardCheckTime.content, R.color.color666, false);
            addText(cardCheckTime.red, R.color.theme_red, false);
        }
    }
}

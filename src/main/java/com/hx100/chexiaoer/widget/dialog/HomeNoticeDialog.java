package com.hx100.chexiaoer.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.NoticeVo;

/**
 * The notice shown over the home page: title, heading and body of the server's NoticeVo. When the
 * notice links to a page, the yes button (labelled btn_name, else link_title) goes to the caller's
 * listener, which opens it, and closes the notice; "关闭" only closes it.
 */
public class HomeNoticeDialog extends BaseTipDialog {

    public HomeNoticeDialog(Activity context, NoticeVo noticeVo) {
        super(context);
        setButtonText(false, "关闭");
        showNoButton();
        String label = "查看详情";
        if (noticeVo != null) {
            setTitleText(noticeVo.title);
            addText(noticeVo.head, R.color.color333, true);
            addText(noticeVo.body, R.color.color666, false);
            if (!TextUtils.isEmpty(noticeVo.btn_name)) {
                label = noticeVo.btn_name;
            } else if (!TextUtils.isEmpty(noticeVo.link_title)) {
                label = noticeVo.link_title;
            }
        }
        setButtonText(true, label);
        setYesVisible(noticeVo != null && !TextUtils.isEmpty(noticeVo.link_url));
    }

    @Override
    protected void onYesButtonClick(View v) {
        super.onYesButtonClick(v);
        dismiss();
    }
}

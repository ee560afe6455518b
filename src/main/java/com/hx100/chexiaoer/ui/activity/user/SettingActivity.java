/*
 * Shows the app version, a push switch, and entries for feedback and for an update check. The
 * switch is read from the cache on start, with on as the default, and is written back on every
 * change. While the user is logged in, switching on sets the push alias to the cached user id and
 * resumes push, and switching off pauses it. The update check goes through the presenter, and
 * version_check receives the result; a newer version opens an update window whose button opens the
 * download link.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.constants.CacheConstants;
import com.hx100.chexiaoer.model.VersionVo;
import com.hx100.chexiaoer.mvp.p.PSetting;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.AppUpdateWindow;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 设置: the push switch (kept under "msg_push_switch", 1 on and 0 off, which login and the main
 * tab read), feedback, and the app version with the check for a newer one.
 */
public class SettingActivity extends XActivity<PSetting> {
    @BindView(R.id.sw_push)
    Switch sw_push;
    @BindView(R.id.tv_version)
    TextView tv_version;

    /**
     * Kept so that a second check doesn't stack another window, and so that openUpdate can dismiss
     * this one.
     */
    private AppUpdateWindow appUpdateWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public PSetting newP() {
        return new PSetting();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new TitleBar(activity).setTitle("设置").back();
        tv_version.setText("v" + SimpleUtil.getAppVersionName());
        // A missing value reads as 1, so push is on by default.
        sw_push.setChecked(CacheUtil.getSpUtil().getInt(CacheConstants.MSG_PUSH_SWITCH, 1) == 1);
        // The listener is set after setChecked, so the initial state neither writes the cache nor
        // touches push.
        sw_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setPushSwitch(isChecked);
            }
        });
    }

    /**
     * 消息推送开关：保存开关，已登录时恢复或暂停推送
     */
    private void setPushSwitch(boolean on) {
        CacheUtil.getSpUtil().putInt(CacheConstants.MSG_PUSH_SWITCH, on ? 1 : 0);
        // When logged out, only the saved value changes.
        if (!SimpleUtil.isLogin()) {
            return;
        }
        if (on) {
            // The alias is set again on every switch-on, tying push to the user id in the cache.
            MiPushClient.setAlias(activity, CacheUtil.getSpUtil().getString("chexiaoer_user_id"), null);
            MiPushClient.resumePush(activity, null);
        } else {
            MiPushClient.pausePush(activity, null);
        }
    }

    //意见反馈
    @OnClick(R.id.rl_feedback)
    void feedBack(View view) {
        Router.newIntent(activity).to(FeedBackActivity.class).launch();
    }

    //检查更新
    @OnClick(R.id.rl_version)
    void checkVersion(View view) {
        // The loading view is hidden again in version_check.
        onShowLoading("检查更新...");
        getP().checkVersion();
    }

    @Override
    public void version_check(VersionVo versionVo) {
        onHideLoading();
        // A null result or a compare of 0 or more counts as up to date; only a negative compare
        // offers the update.
        if (versionVo == null || versionVo.compare >= 0) {
            UiUtil.toastShort(activity, "已是最新版本");
            return;
        }
        // A window that is already showing is left as it is, not replaced.
        if (appUpdateWindow != null && appUpdateWindow.isShowing()) {
            return;
        }
        final VersionVo newVersion = versionVo;
        appUpdateWindow = new AppUpdateWindow(activity, newVersion, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUpdate(newVersion);
            }
        });
        appUpdateWindow.showPopupWindow();
    }

    /**
     * 打开新版本的下载地址
     */
    private void openUpdate(VersionVo versionVo) {
        if (TextUtils.isEmpty(versionVo.update_url)) {
            UiUtil.toastShort(activity, "暂无下载地址");
            return;
        }
        try {
            // Escaped slashes from JSON text become plain ones before parsing, e.g. a\/b.apk
            // becomes a/b.apk.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionVo.update_url.replaceAll("\\\\/", "/"))));
        } catch (ActivityNotFoundException e) {
            UiUtil.toastShort(activity, "未找到浏览器");
            return;
        }
        // A mandatory value of 1 leaves the window showing after the browser opens; any other
        // value dismisses it.
        if (versionVo.mandatory != 1) {
            appUpdateWindow.dismiss();
        }
    }
}

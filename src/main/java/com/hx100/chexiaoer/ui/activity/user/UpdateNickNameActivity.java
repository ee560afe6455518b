package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.LoginVo;
import com.hx100.chexiaoer.mvp.p.PActivityUserInfo;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;

/**
 * 修改昵称: starts with the current nickname (extra {@link #BUNDLE_KEY}), saves the new one on the
 * server, caches it and tells the profile screen (event 10004) to show it.
 */
public class UpdateNickNameActivity extends XActivity<PActivityUserInfo> {
    /** Extra key of the current nickname. */
    public static final String BUNDLE_KEY = "nickname";

    @BindView(R.id.et_nickname)
    EditText et_nickname;

    private String nickname;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_nickname;
    }

    @Override
    public PActivityUserInfo newP() {
        return new PActivityUserInfo();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new TitleBar(activity).setTitle("修改昵称").showRight("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        }).back();
        String current = Router.getIntentString(activity, BUNDLE_KEY);
        if (!TextUtils.isEmpty(current)) {
            et_nickname.setText(current);
            et_nickname.setSelection(et_nickname.getText().length());
        }
    }

    private void save() {
        nickname = et_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickname)) {
            UiUtil.toastShort(activity, "请输入昵称");
            return;
        }
        onShowLoading("保存中...");
        getP().updateNickname(nickname);
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // The server's user record is the authority; the typed name stands in if it has none.
        String name = data instanceof LoginVo && !TextUtils.isEmpty(((LoginVo) data).name)
                ? ((LoginVo) data).name : nickname;
        CacheUtil.getSpUtil().putString("chexiaoer_username", name);
        BusProvider.getBus().post(new EventBusVo(10004));
        UiUtil.toastShort(activity, "昵称修改成功");
        finish();
    }
}

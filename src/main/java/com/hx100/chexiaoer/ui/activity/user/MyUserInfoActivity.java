/*
 * Shows the user's profile with the cached avatar and nickname, and lets the user change the
 * avatar, nickname or password. The presenter fetches OSS settings, and when they arrive as an
 * OSSVo an UploadHelper is built. A picked image, from the selector callback or from
 * onActivityResult, is uploaded through that helper, and a successful upload passes its string to
 * the presenter's updateAvatar1. A LoginVo reply refreshes the cached and shown avatar and posts a
 * bus event. A nickname change arrives as a bus event that rereads the cached name.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.LoginVo;
import com.hx100.chexiaoer.model.OSSVo;
import com.hx100.chexiaoer.mvp.p.PActivityUserInfo;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.PictureSelecter;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UploadHelper;
import com.hx100.chexiaoer.widget.CircleImageView;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.imageselect.ImageSelectManager;
import com.hx100.chexiaoer.widget.imageselect.boxing.model.entity.BaseMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe:个人信息页面
 */
public class MyUserInfoActivity extends XActivity<PActivityUserInfo> {
    @BindView(R.id.ci_avatar)
    CircleImageView ci_avatar;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    /**
     * Created in initData and used by changeAvatar to open the picker.
     */
    private PictureSelecter pictureSelecter;

    /**
     * Null until the OSS settings arrive; images picked before then are not uploaded.
     */
    UploadHelper uploadHelper;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_userinfo;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        //标题
        TitleBar titleBar = new TitleBar(activity);
        titleBar.setTitle("个人信息").back();

        BusProvider.getBus().register(this);

        //加载头像
        String avatarurl = CacheUtil.getSpUtil().getString("chexiaoer_user_avatar");
        // Only a non-empty cached URL is loaded; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(avatarurl)) {
            SimpleUtil.imageLoader(ci_avatar, avatarurl);
        }

        //加载呢称
        tv_nickname.setText(CacheUtil.getSpUtil().getString("chexiaoer_username"));

        //获取oss信息
        getP().getOssSetting();
        //头像调用
        pictureSelecter = new PictureSelecter() {
            @Override
            public void onSelecterSuccess(final List<String> image) {
                Log.e("onSuccess", "onSuccess11:" + image);
                // The result is moved onto the UI thread before it touches the loading indicator
                // and the helper.
                MyUserInfoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (SimpleUtil.isEmpty(image)) {
                            return;
                        }
                        // Only the first image is uploaded; with no helper yet the pick is dropped
                        // without feedback.
                        if (uploadHelper != null) {
                            uploadHelper.uploadImage(image.get(0));
                            onShowLoading("");
                        }
                    }
                });
            }

            @Override
            public void onSelecterFeiled(int status) {

            }
        };
        pictureSelecter.setTailoring(true);
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // The avatar URL from a LoginVo is cached under the same key initData reads, shown at
        // once, and a bus event with tag 10003 is posted.
        if (data instanceof LoginVo) {
            //头像保存
            CacheUtil.getSpUtil().putString("chexiaoer_user_avatar", ((LoginVo) data).avatar);
            SimpleUtil.imageLoader(ci_avatar, ((LoginVo) data).avatar);
            BusProvider.getBus().post(new EventBusVo(10003));
        } else if (data instanceof OSSVo) {
            // Each OSSVo reply replaces the helper; its two callbacks tie upload results back to
            // this screen.
            uploadHelper = new UploadHelper((OSSVo) data) {
                // The string returned on success is handed to the presenter's updateAvatar1.
                @Override
                public void onSuccess(String str) {
                    Log.e("Flowable", "onSuccess: " + str);
                    ((PActivityUserInfo) getP()).updateAvatar1(str);
                }

                @Override
                public void onError() {
                    // The toast and the hiding of the loading indicator are posted to the UI
                    // thread, since this callback is not assumed to run there.
                    MyUserInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onHideLoading();
                            Log.e("onError", "run: ");
                            UiUtil.toastShort(activity, "头像上传失败");
                        }
                    });
                }
            };
        }

    }

    //头像
    @OnClick(R.id.tv_avatar)
    void changeAvatar(View view) {
        pictureSelecter.Selecter(activity);
    }

    //修改呢称
    @OnClick(R.id.rl_edit_nickname)
    void editNickname(View view) {
        // The current nickname text is passed to UpdateNickNameActivity under its BUNDLE_KEY.
        Router.newIntent(activity)
                .putString(UpdateNickNameActivity.BUNDLE_KEY, tv_nickname.getText().toString())
                .to(UpdateNickNameActivity.class)
                .launch();
    }

    //修改密码
    @OnClick(R.id.rl_edit_pwd)
    void editPwd(View view) {
        Router.newIntent(activity)
                .to(UpdatePwdActivity.class)
                .launch();
    }


    @Override
    public PActivityUserInfo newP() {
        return new PActivityUserInfo();
    }

    /**
     * 选图结果，上传第一张作为头像
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1024 is handled; every other result gets nothing
        // beyond super.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            ArrayList<BaseMedia> medias = ImageSelectManager.getResult(data);
            if (SimpleUtil.isEmpty(medias)) {
                return;
            }
            // On this path the loading indicator is shown before the upload starts.
            if (uploadHelper != null) {
                onShowLoading("头像上传中...");
                uploadHelper.uploadImage(medias.get(0).getPath());
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent pEvent) {
        // Tag 10004 rereads the nickname from the cache, not from the event, so the cache must
        // already hold the new name when the event is posted.
        if (pEvent.getTag() == 10004) {
            tv_nickname.setText(CacheUtil.getSpUtil().getString("chexiaoer_username"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initData so a destroyed screen stops receiving events.
        BusProvider.getBus().unregister(this);
    }

}

/*
 * Settings presenter with two independent requests: a version check whose result goes to the
 * view's version_check, and a feedback submission that shows a toast and closes the screen on
 * success. Both hand failures to ApiResultUtil.onFail and read the view through getV()
 * immediately.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.model.VersionVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;

public class PSetting extends XBasePresent<XActivity> {

    /**
     * 检测app升级信息
     */
    public void checkVersion() {
        Api.ApiParams params = new Api.ApiParams();
        // The URL is built in two steps: the base URL is first wrapped with "android", then that
        // result is wrapped again with the app version name from SimpleUtil.getAppVersionName(),
        // so both values travel in the URL and no query parameters are added.
        Api.getApiService()
                .checkVersion(SimpleUtil.getWrapperUrl(SimpleUtil.getWrapperUrl("https://api.wallet-app.example/api/version", "android"), SimpleUtil.getAppVersionName()), Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<VersionVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<VersionVo> result) {
                        getV().version_check(result.data);
                    }
                });
    }

    /**
     * 意见反馈
     */
    public void feedBack(String content) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("user_id", CacheUtil.getSpUtil().getString("chexiaoer_user_id"));
        params.put("content", content);
        Api.getApiService()
                .feedBack(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo result) {
                        // The long toast comes first and finish() second, so the screen closes
                        // only after the server accepted the feedback; on failure the activity
                        // stays open.
                        UiUtil.toastLong(getV(), "问题反馈成功");
                        getV().finish();
                    }
                });
    }
}

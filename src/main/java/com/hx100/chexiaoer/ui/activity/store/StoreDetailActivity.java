/*
 * Shows one store's picture and description. initData reads the store id from the "id" extra,
 * builds a StateViewManager over the bound state-controller view, shows the loading state and asks
 * the presenter to load the store. The presenter's answer reaches onLoadData, which keeps the
 * StoreVo and fills the image and text views.
 */
package com.hx100.chexiaoer.ui.activity.store;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.mvp.p.PActivityStoreDetail;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.statecontrollerview.StateViewManager;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;

import org.greenrobot.eventbus.EventBus;

public class StoreDetailActivity extends XActivity<PActivityStoreDetail> {
    @BindView(R.id.xsc_content)
    XStateController stateControllerView;
    @BindView(R.id.iv_thumb)
    ImageView iv_thumb;
    @BindView(R.id.tv_content)
    TextView tv_content;

    StoreVo data;

    String store_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_detail;
    }

    @Override
    public void initData(Bundle intanceState) {
        EventBus.getDefault().register(this);
        // Uses the literal key "id", which matches the value of StoreCommentActivity.BUNDLE_KEY.
        store_id = Router.getIntentString(this, "id");
        new TitleBar(activity).setTitle("详情").back();
        // The manager is built from the bound xsc_content view, so it needs the view binding done
        // first, and it must exist before showLoading is called.
        stateViewManager = new StateViewManager(this, stateControllerView);
        stateViewManager.showLoading();
        getP().loadData(store_id);
    }

    @Override
    public void onLoadData(Object result) {
        // The base handling runs before the cast, and a result that is not a StoreVo throws
        // ClassCastException.
        super.onLoadData(result);
        data = (StoreVo) result;
        showDataView();
    }

    private void showDataView() {
        // thumb is handed to SimpleUtil.imageLoader as is, and the description text is set
        // straight from store_info.
        SimpleUtil.imageLoader(iv_thumb,data.thumb);
        tv_content.setText(data.store_info);
    }

    @Override
    public PActivityStoreDetail newP() {
        return new PActivityStoreDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

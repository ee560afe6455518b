/*
 * Shows the violation records of one car, which arrives under intent key "0". initData sets the
 * title to the car number, installs CarWZAdapter, and asks PActivityWZ to load records by car id.
 * Pull-to-refresh and load-more are switched off and their handlers are empty, so the load started
 * in initData is the only one. The result arrives in onLoadRefreshData, which either fills the
 * list or shows an empty-state message.
 */
package com.hx100.chexiaoer.ui.activity.index;

import android.os.Bundle;
import android.widget.TextView;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.CarWZAdapter;
import com.hx100.chexiaoer.model.CarVo;
import com.hx100.chexiaoer.mvp.p.PActivityWZ;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WeiZhangDetailActivity extends XRecycleViewActivity<PActivityWZ> {

    CarWZAdapter wzAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_common_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        EventBus.getDefault().register(this);
        final CarVo carVo = (CarVo) Router.getIntentSerializable(activity, "0");
        // When the extra is missing nothing is set up: no title, no adapter and no load, so
        // wzAdapter stays null.
        if (carVo != null) {
            new TitleBar(activity).setTitle(carVo.car_number).back();
            wzAdapter = new CarWZAdapter();
            recyclerView.setAdapter(wzAdapter);
            // Both gestures are disabled, which matches the empty doOnRefresh and doOnLoadmore
            // below.
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableLoadmore(false);

            stateControllerView.showLoading();
            getP().loadData(carVo.id + "");
        }
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // An empty result leaves the adapter as it is and switches to the empty view, with its
        // text replaced.
        if (!SimpleUtil.isEmpty(dataList)) {
            wzAdapter.replaceData(dataList);
        } else {
            TextView tv_empty_view = (TextView) stateControllerView.getEmptyView().findViewById(R.id.tv_empty_view);
            tv_empty_view.setText("没有违章记录");
            stateControllerView.showEmpty();
        }

    }

    /**
     * Does the same as the empty branch of onLoadRefreshData, but shows the text it is given.
     */
    public void showEmpty(String msg) {
        TextView tv_empty_view = (TextView) stateControllerView.getEmptyView().findViewById(R.id.tv_empty_view);
        tv_empty_view.setText(msg);
        stateControllerView.showEmpty();
    }

    @Override
    public PActivityWZ newP() {
        return new PActivityWZ();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

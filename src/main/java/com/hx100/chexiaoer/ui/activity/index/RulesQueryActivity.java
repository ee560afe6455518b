/*
 * Lists the user's cars in a pageable, pull-to-refresh list. Each car opens either its violation
 * detail screen or the car editing screen. Loading goes through the PActivityMyCar presenter:
 * initData and doOnRefresh ask for page 1, and doOnLoadmore raises the shared page counter first.
 * Results come back through onLoadRefreshData, which replaces the list, or onLoadMoreData, which
 * appends to it. A long press opens a confirmation popup that asks the presenter to delete that
 * car. onLoadData and bus events tagged 10001 both restart the list from page 1, and the bus
 * registration made in initData is undone in onDestroy.
 */
package com.hx100.chexiaoer.ui.activity.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.CarQueryAdapter;
import com.hx100.chexiaoer.model.CarVo;
import com.hx100.chexiaoer.mvp.p.PActivityMyCar;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.ui.activity.user.AddCarActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.DeleteItemHintWindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RulesQueryActivity extends XRecycleViewActivity<PActivityMyCar> {

    /**
     * Created in initAdapter; the load callbacks write into it, so it has to exist before the
     * first loadCarList result arrives.
     */
    CarQueryAdapter adapter;
    @BindView(R.id.rl_add_car)
    RelativeLayout rl_add_car;

    
    /**
     * Holds the latest delete popup so its confirm listener can dismiss it; each long press
     * replaces it with a new instance.
     */
    DeleteItemHintWindow window;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_car;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Lets onEventBus receive events; it is paired with the unregister in onDestroy.
        BusProvider.getBus().register(this);

        new TitleBar(activity).setTitle("违章查询").back();
        stateViewManager.showLoading();

        // Must run before loadCarList, because replaceData and addData in the result callbacks are
        // called on the adapter.
        initAdapter();
        getP().loadCarList(page);
    }

    private void initAdapter() {
        adapter = new CarQueryAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_car_query:
                        CarVo carVo = (CarVo) adapter.getData().get(position);
                        // All three licence fields must be non-empty (TextUtils.isEmpty is also
                        // true for null). If any is missing, the same car is sent to
                        // AddCarActivity to be completed instead of to the detail screen.
                        if (!TextUtils.isEmpty(carVo.car_engine_number) && !TextUtils.isEmpty(carVo.car_id_code) && !TextUtils.isEmpty(carVo.car_reg_date)) {
                            Router.newIntent(activity)
                                    .putSerializable("0", carVo)
                                    .to(WeiZhangDetailActivity.class)
                                    .launch();

                        } else {
                            UiUtil.toastShort(activity, "请先完善行驶证信息");
                            Router.newIntent(activity)
                                    .putSerializable(AddCarActivity.BUNDLE_KEY, carVo)
                                    .to(AddCarActivity.class)
                                    .launch();
                        }


                        break;
                }
            }
        });

        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                window = new DeleteItemHintWindow(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The id is joined with an empty string to pass it as a String; position
                        // is the item that was long-pressed when this popup was created.
                        getP().delCar(((CarVo) adapter.getData().get(position)).id + "");
                        window.dismiss();
                    }
                });
                window.showPopupWindow();

                return true;

            }
        });
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        // Clears any "no more data" state left by an earlier load-more, so paging can continue
        // after the reset to page 1.
        refreshLayout.setLoadmoreFinished(false);
        page = 1;
        getP().loadCarList(page);
    }

    @Override
    public void onLoadEmpty() {
        // An empty result shows the normal content view, not an empty placeholder.
        stateViewManager.showContent();
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // Pre-increment: with page 1 loaded, this asks for page 2, and page stays at 2 for the
        // next load-more.
        getP().loadCarList(++page);
    }

    @Override
    public PActivityMyCar newP() {
        return new PActivityMyCar();
    }

    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        adapter.replaceData(dataList);
    }

    @Override
    public void onLoadMoreData(int page, List dataList) {
        super.onLoadMoreData(page, dataList);
        adapter.addData(dataList);
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // Starts the refresh animation after 100 ms and then reloads page 1 by calling doOnRefresh
        // directly.
        refreshLayout.autoRefresh(100);
        doOnRefresh(refreshLayout);

    }

    @OnClick(R.id.rl_add_car)
    void addCar(View view) {
        Router.newIntent(activity)
                .to(AddCarActivity.class)
                .launch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        // Only events with tag 10001 reload the list; every other event is ignored. The MAIN
        // thread mode makes these view calls run on the UI thread.
        if (event.getTag() == 10001) {
            refreshLayout.autoRefresh(100);
            doOnRefresh(refreshLayout);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }
}

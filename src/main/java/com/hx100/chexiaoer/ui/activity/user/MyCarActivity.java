/*
 * Lists the user's cars with paging and pull-to-refresh, and also works as a picker. When the
 * activity is started with a select_id of 0 or more, tapping a car posts it in an event tagged
 * 10006 and closes the screen. Each row's edit and delete buttons open AddCarActivity with that
 * car or ask for delete confirmation in a popup. The presenter returns list pages, an empty
 * result, or single results to onLoadData, where an InsuranceVo may open an insurance popup and
 * any other result refreshes the list. Add and edit results come back through onActivityResult,
 * and a bus event tagged 10001 also refreshes the list.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.MyCarAdapter;
import com.hx100.chexiaoer.model.CarVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.InsuranceVo;
import com.hx100.chexiaoer.mvp.p.PActivityMyCar;
import com.hx100.chexiaoer.ui.activity.XRecycleViewActivity;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.popupwindows.DeleteItemHintWindow;
import com.hx100.chexiaoer.widget.popupwindows.InsuranceWindow;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的车辆
 */
public class MyCarActivity extends XRecycleViewActivity<PActivityMyCar> {

    /**
     * The add and edit launches share this request code, and onActivityResult also compares it
     * with the KEY_TYPE extra the caller passed in.
     */
    public static final int CODE_REQUEST_FINISH = 0x012d;

    /**
     * Intent key for the car id to select; when it is absent, the default -1 leaves the screen in
     * plain viewing mode.
     */
    public static String BUNDLE_KEY = "select_id";
    public static final String KEY_TYPE = "OPEN_TYPE";

    MyCarAdapter adapter;

    DeleteItemHintWindow window;

    /**
     * -1 means viewing only, and any value above -1 turns row taps into a selection.
     */
    int select_id = -1;

    @BindView(R.id.rl_add_car)
    RelativeLayout rl_add_car;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_car;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        BusProvider.getBus().register(this);
        select_id = Router.getIntentInt(activity, BUNDLE_KEY, -1);
        new TitleBar(activity).setTitle("我的车辆").back();
        stateViewManager.showLoading();

        initAdapter();

        getP().loadCarList(page);
        // Insurance info is requested together with the first page, and its InsuranceVo result
        // arrives in onLoadData.
        getP().getInsurance();
    }

    private void initAdapter() {
        adapter = new MyCarAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With select_id at -1 a tap does nothing; for example, 3 posts the tapped car and
                // closes the screen.
                if (select_id > -1) {
                    EventBusVo eventBusVo = new EventBusVo(10006);
                    eventBusVo.data = (CarVo) adapter.getItem(position);
                    BusProvider.getBus().post(eventBusVo);
                    finish();
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_car_edit) {
                    // Edit uses the same request code as add, so a successful edit can also close
                    // this screen in onActivityResult.
                    Router.newIntent(activity).putSerializable(AddCarActivity.BUNDLE_KEY, (CarVo)adapter.getItem(position)).to(AddCarActivity.class).requestCode(CODE_REQUEST_FINISH).launch();
                } else if (view.getId() == R.id.tv_car_delete) {
                    makesureDelete(position);
                }
            }
        });

        adapter.setSelectID(select_id);
    }

    private void makesureDelete(final int position) {
        window = new DeleteItemHintWindow(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured when the delete button was pressed, and it is read
                // from the adapter's current data at confirm time.
                getP().delCar(""+((CarVo)adapter.getData().get(position)).id);
                window.dismiss();
            }
        });
        window.showPopupWindow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (CODE_REQUEST_FINISH == requestCode && resultCode == RESULT_OK){
            // A successful add or edit closes this screen with RESULT_OK only when the opener set
            // KEY_TYPE to CODE_REQUEST_FINISH; otherwise the screen stays open.
            if (getIntent().getIntExtra(KEY_TYPE,-1) == CODE_REQUEST_FINISH){
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    protected void doOnRefresh(RefreshLayout refreshlayout) {
        //重置加载更多的完成状态
        refreshLayout.setLoadmoreFinished(false);
        // Page 1 makes the result replace the list instead of extending it.
        page = 1;
        getP().loadCarList(page);
    }

    @Override
    public void onLoadEmpty() {
        super.onLoadEmpty();
        stateViewManager.showContent();
        if (adapter != null) {
            adapter.setNewData(null);
        }
    }

    @Override
    protected void doOnLoadmore(RefreshLayout refreshlayout) {
        // Pre-increment fetches the next page, so page 1 becomes 2 before the request.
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
        if (data instanceof InsuranceVo){
            InsuranceVo entity = (InsuranceVo) data;
            // The insurance popup appears only when show_state is 1, and any other value shows
            // nothing.
            if (entity.show_state == 1) {
                InsuranceWindow window = new InsuranceWindow(activity, entity.url);
                window.showPopupWindow();
            }
        }else {
            // Any result that is not an InsuranceVo refreshes the list after a 100 ms delay.
            refreshLayout.autoRefresh(100);
        }
    }

    @OnClick(R.id.rl_add_car)
    void addCar(View view) {
        // The add screen is launched for a result, so a successful add can close this screen for
        // callers that asked for that.
        Router.newIntent(activity).to(AddCarActivity.class).requestCode(CODE_REQUEST_FINISH).launch();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        //刷新车辆列表
        if (event.getTag() == 10001) {
            refreshLayout.autoRefresh(100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

}

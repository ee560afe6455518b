/*
 * Shows a driver's appointment orders in one list and live dispatched orders in another, filled by
 * presenter callbacks. GodButtonStatus events switch live polling on or off: on starts a repeating
 * timer that fetches nearby orders, off cancels it and empties the live list. Row taps store the
 * chosen order id in OrderID, which the confirm dialog and the cancel-result callback then read.
 * The empty placeholder appears only when both lists are empty. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy, where it also cancels the timer.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.event.CancalOrderEvent;
import com.hx100.chexiaoer.event.GoOrderEvent;
import com.hx100.chexiaoer.event.GodButtonStatus;
import com.hx100.chexiaoer.event.RefreshAppointmentEvent;
import com.hx100.chexiaoer.model.ResponsVo;
import com.hx100.chexiaoer.model.SocketVo;
import com.hx100.chexiaoer.mvp.p.PFragmentGodMsg;
import com.hx100.chexiaoer.service.GodBackGroundtService;
import com.hx100.chexiaoer.ui.fragment.dummy.DummyContent;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.RxTimerUtil;
import com.hx100.chexiaoer.utils.ServiceUtils;
import com.hx100.chexiaoer.utils.SocketMsgUtils;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.popupwindows.DeptWindow;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GodmessigeFragment extends XFragment<PFragmentGodMsg> {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ROUND_SECOND = "round_second";
    private int mColumnCount = 1;
    /**
     * Polling period in seconds, and a value of zero or less turns live polling off entirely.
     */
    private int round_second;
    @BindView(R.id.rl_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.god_appointment_hint)
    TextView text_hint;
    @BindView(R.id.rl_recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.no_more_data)
    LinearLayout noMoreData;

    /**
     * Despite the names, adapter drives recyclerView2 (live orders) and appAdapter drives
     * recyclerView (appointments).
     */
    MygodmessigeRecyclerViewAdapter adapter;
    MygodmessigeRecyclerViewAdapter2 appAdapter;

    /**
     * Evaluated once when the fragment object is created, so a user id cached later is not picked
     * up.
     */
    private String url = "wss://ws.orderhub.example/websocket/" + CacheUtil.getSpUtil().getString("chexiaoer_user_id");
    /**
     * Shared id that lets startCheck and the cancel calls address the same RxTimerUtil timer.
     */
    private int interId = 6168;
    private ArrayList<SocketVo> orderList = new ArrayList<>();
    private ArrayList<DummyContent> appList = new ArrayList<>();
    /**
     * Starts true, so live-order results are ignored until a nonzero GodButtonStatus arrives.
     */
    private boolean stop = true;

    public static GodmessigeFragment newInstance(int columnCount,int round_second) {
        GodmessigeFragment fragment = new GodmessigeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putInt(ROUND_SECOND, round_second);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Without arguments, the column count stays 1 and round_second stays 0, which means no
        // polling.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            round_second = getArguments().getInt(ROUND_SECOND);
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_godmessige_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        adapter = new MygodmessigeRecyclerViewAdapter();
        appAdapter = new MygodmessigeRecyclerViewAdapter2();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(appAdapter);
        recyclerView2.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView2.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_rubbort_order){
                    // The tapped live order, a SocketVo, is posted on EventBus for a subscriber
                    // elsewhere to handle.
                    EventBus.getDefault().post(GodmessigeFragment.this.adapter.getData().get(position));
                }
            }
        });

        appAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()==R.id.god_adpter_messige_close){
                    if (GodBackGroundtService.isServiceRunning()) {
                        OrderID=""+appList.get(position).id;
                        // This checks liability first, and the answer comes back through
                        // onLoadData(ResponsVo), which opens the cancel dialog.
                        getP().checkResponsibility(OrderID);
                    }else {
                        UiUtil.toastShort(activity, "非接单状态不能取消订单！");
                    }
                }
            }
        });

        appAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (GodBackGroundtService.isServiceRunning()) {
                    OrderID=""+appList.get(position).id;
                    // Asks for confirmation, and only after confirming is a GoOrderEvent posted
                    // for OrderID.
                    showDialog(STATE.GO_NOW,"");
                }else {
                    UiUtil.toastShort(activity, "非接单状态不能开始订单！");
                }
            }
        });

        // Only appointments load here, because live orders wait for a status change to start
        // polling.
        getP().getData();
    }

    private void startCheck() {
        if (round_second > 0) {
            // Cancelling first keeps repeated status-on events from stacking several timers.
            RxTimerUtil.cancel(interId);
            getList();
            // The delay is given in milliseconds, so a round_second of 15 polls every 15000 ms
            // after the immediate fetch above.
            RxTimerUtil.interval(round_second * 1000, interId, new RxTimerUtil.IRxNext() {
                @Override
                public void doNext(long number) {
                    getList();
                }
            });
        }

    }

    private void getList() {
        // The location is read from cache on every poll, so each request uses the latest stored
        // position.
        getP().getOrderList(CacheUtil.getSpUtil().getString("latitude"), CacheUtil.getSpUtil().getString("longitude"));
    }

    @Override
    public PFragmentGodMsg newP() {
        return new PFragmentGodMsg();
    }

    public void onLoadData(ArrayList<SocketVo> list){
        onHideLoading();
        // Loading is hidden before this check, so a response that arrives after polling stops
        // still clears the spinner but is dropped.
        if (stop) return;
        orderList.clear();
        if (list==null||list.size()==0){
            if (appList.size()==0)
                noMoreData.setVisibility(View.VISIBLE);
        }else {
            noMoreData.setVisibility(View.GONE);
            orderList.addAll(list);
        }
        // The adapter is handed the fragment's own list, so clearing orderList also empties what
        // the adapter shows.
        adapter.setNewData(orderList);
    }


    /**
     * This id is set by the appointment tap handlers and read later by the dialog confirm and by
     * onLoadData(int).
     */
    String OrderID;
    public void onLoadAppData(ArrayList<DummyContent> list) {
        onHideLoading();
        appList.clear();
        if (list==null||list.size()==0){
            if (orderList.size()==0)
                noMoreData.setVisibility(View.VISIBLE);
        }else {
            noMoreData.setVisibility(View.GONE);
            appList.addAll(list);
        }
        appAdapter.setNewData(appList);
    }

    public void onLoadData(int type){
        // A type of 0 means the cancellation succeeded: the appointments reload and the socket is
        // told which order was cancelled, while other types do nothing.
        if (type==0){
            getP().getData();
            UiUtil.toastShort(activity,"取消成功");
            ServiceUtils.getInstance().sendMessige(SocketMsgUtils.cancalOrder(OrderID));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CancalOrderEvent event) {
        if (appList==null)return;
        // A reload happens only if the cancelled id matches a shown appointment, and the loop
        // returns at the first match.
        for (int i=0;i<appList.size();i++){
            if (event.getOrderid()==appList.get(i).id){
                getP().getData();
                UiUtil.toastShort(activity,"用户取消了预约订单！");
                return;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GodButtonStatus event) {
        changeStatus(event.status);
    }

    public void changeStatus(int status) {
        // A status of 0 stops polling and clears live orders, while any other value resumes
        // polling.
        if (status==0){
            stop=true;
            text_hint.setText("暂无预约数据");
            RxTimerUtil.cancel(interId);
            orderList.clear();
            adapter.setNewData(orderList);
            if (appList.size()==0)
                noMoreData.setVisibility(View.VISIBLE);
        }else {
            stop=false;
            noMoreData.setVisibility(View.GONE);
            text_hint.setText("代驾订单派送后\n请记得抢单哦");
            startCheck();
        }

    }

    public void onLoadData(ResponsVo vo) {
        String title="";
        // A duty_state of 1 puts a liability notice in front of the dialog's cancel question, and
        // any other value shows the question alone.
        if (vo.duty_state==1){
            title="本次取消有责，";
        }
        showDialog(STATE.CANCAL,title);
    }

    private void showDialog(STATE state,String title) {
        // The dialog text is the caller's prefix followed by the state's own question.
        title+=state.title;
        DeptWindow window=new DeptWindow(activity,title) {
            @Override
            public void onComfirm(DeptWindow window) {
                // Note the cancel call passes longitude before latitude, the reverse of the order
                // used in getList.
                if (state==STATE.CANCAL)
                    getP().cancalorder(OrderID,CacheUtil.getSpUtil().getString("longitude"),CacheUtil.getSpUtil().getString("latitude"));
                else if (state==STATE.GO_NOW){
                    EventBus.getDefault().post(new GoOrderEvent(OrderID,1));
                }
                // The window is dismissed after either action, and for states with no branch it
                // simply closes.
                window.dismiss();
            }
        };
        window.showPopupWindow();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshAppointmentEvent event) {
        getP().getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The timer is cancelled here as well, because a running interval would keep calling into
        // the destroyed fragment.
        RxTimerUtil.cancel(interId);
    }

    /**
     * Each constant carries the question its confirm dialog asks.
     */
    enum STATE{
        GO_NOW("现在导航去约定地点吗？"),
        CANCAL("确认取消订单？");
        public String title;
        private STATE(String title) {
            this.title=title;
        }
    }

}

/*
 * Shows an order's bill lines and their total, then on a GodEndEvent asks the user to confirm the
 * final amount and submits it. initData asks the presenter to query bills for mParam1, and onQuery
 * fills the list and adds each line's money to total. onDataChange runs on the main thread: it
 * adds the road and other fee inputs to total and opens a confirm window whose button runs
 * finnalPay. finnalPay picks create_bill or pay_offline by status and records paytype. On success,
 * onCreatBil sends the matching socket message, opens TourEndActivity and posts OrderFinishEvent.
 */
package com.hx100.chexiaoer.ui.fragment.dummy;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.QueryBillAdapter;
import com.hx100.chexiaoer.event.OrderFinishEvent;
import com.hx100.chexiaoer.model.QueryBillVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.mvp.p.ComfirmGodOrderP;
import com.hx100.chexiaoer.ui.activity.god.TourEndActivity;
import com.hx100.chexiaoer.ui.fragment.XFragment;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.ServiceUtils;
import com.hx100.chexiaoer.utils.SocketMsgUtils;
import com.hx100.chexiaoer.widget.popupwindows.DefaultAlertWindow;
import com.talratra.navi.library.data.GodEndEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Use the {@link GodComfirmOrderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GodComfirmOrderFragment extends XFragment<ComfirmGodOrderP> {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Road and other fee strings saved by onDataChange, with blank input replaced by "0";
     * finnalPay sends these, not the live input fields.
     */
    String p1;
    String p2;
    private String mParam1;
    private String mParam2;
    private String mParam3;
    /**
     * Set by finnalPay before each request: 1 for create_bill, 2 for pay_offline. onCreatBil reads
     * it to pick the socket message.
     */
    private int paytype=1;
    /**
     * Status from the last GodEndEvent; 4 makes finnalPay call create_bill, and any other value
     * calls pay_offline.
     */
    private int status;
    /**
     * Sum of bill money from onQuery; onDataChange adds the fees to a local copy and leaves this
     * field unchanged.
     */
    private double total;

    @BindView(R.id.query_recyclerView)
    RecyclerView recyclerView;
    QueryBillAdapter adapter;
    @BindView(R.id.comfirm_order_tv_money)
    TextView moneyTotal;
    @BindView(R.id.road_price)
    EditText road_price;
    @BindView(R.id.other_price)
    EditText other_price;
    public GodComfirmOrderFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @param param3 Parameter 3.
     * @return A new instance of fragment GodComfirmOrderFragment.
     */
    public static GodComfirmOrderFragment newInstance(String param1, String param2, String param3) {
        GodComfirmOrderFragment fragment = new GodComfirmOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so a GodEndEvent can arrive at any time
        // between those two calls.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            // mParam1 is the order id passed to every presenter call. mParam2 and mParam3 take the
            // argument slots of the cached longitude and latitude, and a null mParam2 makes
            // finnalPay use the cache instead.
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_god_comfirm_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter must exist before querybill is sent, because onQuery fills it.
        adapter=new QueryBillAdapter();
        recyclerView.setAdapter(adapter);
        getP().querybill(mParam1);
    }

    @Override
    public ComfirmGodOrderP newP() {
        return new ComfirmGodOrderP();
    }

    public void onQuery(Object data){
        // A result that isn't an ArrayList is ignored and leaves both the list and total
        // unchanged.
        if (data instanceof ArrayList){
            ArrayList<QueryBillVo> vo= (ArrayList<QueryBillVo>) data;
            adapter.setNewData(vo);
            // total starts at 0 and is only ever added to here.
            for (int i=0;i<vo.size();i++){
                total+=vo.get(i).money;
                Log.e("onQuery", "onQuery: "+vo.get(i).money);
            }
            // Example: moneys 30.0 and 12.5 show "42.50".
            moneyTotal.setText(String.format("%.2f", total));
        }
    }

    public void onCreatBil(Object data) {
        if(data instanceof ResultVo){
            ResultVo vo= (ResultVo) data;
            // Only error_code 0 goes on; any other reply does nothing.
            if (vo.error_code==0){

                // paytype was set by the finnalPay call that sent this request; 1 sends the pay
                // message, and any other value sends the offline one.
                if(paytype==1) {
                    ServiceUtils.getInstance().sendMessige(SocketMsgUtils.pay(mParam1));
                }else{
                    ServiceUtils.getInstance().sendMessige(SocketMsgUtils.pay_offline(mParam1));
                }
                // The next screen gets the same order id under the key "orderid".
                Router.newIntent(activity)
                        .putString("orderid",mParam1)
                        .to(TourEndActivity.class)
                        .launch();
                EventBus.getDefault().post(new OrderFinishEvent());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChange(GodEndEvent event) {
        // Stored for finnalPay, which runs later, when the dialog is confirmed.
        status=event.getStatus();
        // These locals shadow the p1 and p2 fields; the this.p1 and this.p2 assignments below hold
        // what finnalPay sends.
        String p1=road_price.getText().toString();
        String p2=other_price.getText().toString();
        // Blank input becomes "0" so parseDouble gets a number. Non-numeric text shows no
        // dialog.
        if(p1.equals("")){
          this.p1="0";
        }else{
          this.p1=p1;
        }
        if(p2.equals("")){
          this.p2="0";
        }else{
            this.p2=p2;
        }
        // Example: total 42.5, road "10", other "" gives "共计收款 52.50元".
        double sum;
        try {
            sum=total+Double.parseDouble(this.p1)+Double.parseDouble(this.p2);
        } catch (NumberFormatException e) {
            return;
        }
        // The shown sum is only for confirmation; finnalPay sends the fee strings, not this
        // number.
        showDialog("共计收款 "+String.format("%.2f", sum)+"元");
    }
    private void finnalPay(){

        // Example: status 4 with mParam2 null sends create_bill with the cached longitude and
        // latitude; status 3 with mParam2 set sends pay_offline with mParam2 and mParam3.
        if (status==4){
            paytype=1;
            if (mParam2==null){
                getP().create_bill(mParam1, CacheUtil.getSpUtil().getString("longitude"), CacheUtil.getSpUtil().getString("latitude"),p1,p2);
            }else{
                getP().create_bill(mParam1, mParam2, mParam3,p1,p2);
            }
        }else{
            paytype=2;
            if (mParam2==null){
                getP().pay_offline(mParam1, CacheUtil.getSpUtil().getString("longitude"), CacheUtil.getSpUtil().getString("latitude"),p1,p2);
            }else{
                getP().pay_offline(mParam1, mParam2, mParam3,p1,p2);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void showDialog(String pri){
        // The anonymous subclass supplies the confirm action, so payment is requested only on
        // confirm, and the window is dismissed after the request is made.
        DefaultAlertWindow defaultAlertWindow=new DefaultAlertWindow(activity,pri) {
            @Override
            public void onComfirm(DefaultAlertWindow window) {
                finnalPay();
                window.dismiss();
            }
        };
        defaultAlertWindow.showPopupWindow();
    }
}

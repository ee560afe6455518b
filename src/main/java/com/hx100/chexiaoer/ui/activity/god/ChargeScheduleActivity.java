/*
 * Shows the charge breakdown of one order. initData reads the "orderid" extra, sets up the list
 * with a Scheduledapter and asks the ScheduleP presenter for that order's bill. onLoadData then
 * fills the wait time, total amount and bill rows from the returned ScheduleVo.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.Scheduledapter;
import com.hx100.chexiaoer.model.ScheduleVo;
import com.hx100.chexiaoer.mvp.p.ScheduleP;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.widget.TitleBar;

public class ChargeScheduleActivity extends XActivity<ScheduleP> {
    @BindView(R.id.god_detail_total_pri)
    TextView godDetailTotalPri;
    @BindView(R.id.schedule_recyclerview)
    RecyclerView recyclerView;
    Scheduledapter adpter;
    @BindView(R.id.schdule_weit_time)
    TextView schdule_weit_time;
    String orderid;
    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_schedule;
    }

    @Override
    public ScheduleP newP() {
        return new ScheduleP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        TitleBar tb=new TitleBar(this,-1);
        setStateColor("#323A4E");
        tb.setBroundGroundColor(Color.parseColor("#323A4E"));
        tb.back();
        tb.setTitle("收费明细");
        // The order id is passed unchanged to orderbill below; it is null if the extra is absent.
        orderid = getIntent().getStringExtra("orderid");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adpter=new Scheduledapter();
        recyclerView.setAdapter(adpter);
        getP().orderbill(orderid);
    }
    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // Any data other than a ScheduleVo is ignored, leaving the views as they were.
        if (data instanceof ScheduleVo){
            ScheduleVo vo=(ScheduleVo)data;
            // A wait_time of 5 displays 等候时间5分钟 (waiting time 5 minutes).
            schdule_weit_time.setText("等候时间" + vo.wait_time + "分钟");
            godDetailTotalPri.setText(vo.pay_amount);
            adpter.setNewData(vo.bills);
        }
    }
}

/*
 * Shows the service-center list. initData styles the status bar and title bar, attaches a vertical
 * RecyclerView to the adapter, and then asks the ServiceCenterP presenter to fetch data. Results
 * come back through onLoadData, which passes only ArrayList payloads to the adapter and ignores
 * any other payload type.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.ServiceCenterAdapter;
import com.hx100.chexiaoer.model.ServiceCenterVo;
import com.hx100.chexiaoer.mvp.p.ServiceCenterP;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.widget.TitleBar;

import java.util.ArrayList;

/**
 * 
*  服务中心
 */
public class ServiceCenterActivity extends XActivity<ServiceCenterP> {

    /**
     * The adapter is created during field initialisation, before initData runs, so it already
     * exists when the RecyclerView is given it.
     */
    ServiceCenterAdapter adapter=new ServiceCenterAdapter(this);
    @BindView(R.id.god_service_rcycler)
    RecyclerView godServiceRcycler;
    @Override
    public int getLayoutId() {
        return R.layout.activity_service_center;
    }

    @Override
    public ServiceCenterP newP() {
        return new ServiceCenterP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setStateColor("#323A4E");
        TitleBar titleBar = new TitleBar(this, -1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("服务中心");
        godServiceRcycler.setLayoutManager(new LinearLayoutManager(this));
        godServiceRcycler.setAdapter(adapter);
        getP().getData();
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // The instanceof test checks only the list type. The unchecked cast assumes every element
        // is a ServiceCenterVo.
        if (data instanceof ArrayList) {
            ArrayList<ServiceCenterVo> vo = (ArrayList<ServiceCenterVo>) data;
            adapter.addData(vo);
        }
    }
}

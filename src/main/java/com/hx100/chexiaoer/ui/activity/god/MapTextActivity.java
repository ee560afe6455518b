/*
 * Hosts a TextNaviFragment and drives it through EventBus events built from this screen's input
 * fields. Buttons either post events directly or ask the presenter for order lines; when an
 * ArrayList result arrives in onLoadData, the lines are posted as a TextData event whose order id
 * depends on the type field. An order list passed to onLoadRefreshData fills the order id field
 * with its first entry and lists every order's time and id.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.OrderListVo;
import com.hx100.chexiaoer.mvp.p.MapTextP;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.talratra.navi.library.data.OrderLineVo;
import com.talratra.navi.library.data.TextData;
import com.talratra.navi.library.data.TextData1;
import com.talratra.navi.library.fragment.TextNaviFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MapTextActivity extends XActivity<MapTextP> {
    String TAG = "MapTextActivity";
    @BindView(R.id.text_framelayout)
    FrameLayout mframelayout;
    /**
     * Static, so the most recent fragment instance is shared; initData replaces it each time the
     * activity is created.
     */
    public static Fragment fragment = null;
    @BindView(R.id.et_order_id)
    EditText edorderid;
    @BindView(R.id.jiange)
    TextView jiange;
    @BindView(R.id.jiesu)
    TextView jiesu;
    @BindView(R.id.kaishi)
    TextView kaishi;
    @BindView(R.id.order_history)
    TextView textView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_map_text;
    }

    @Override
    public MapTextP newP() {
        return new MapTextP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Registered here and unregistered in onDestroy, so this activity gets events only while
        // it exists.
        EventBus.getDefault().register(this);
        fragment = TextNaviFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.text_framelayout, fragment).commit();
        // Requests orders with the arguments "wait_pay" and 1 at startup.
        getP().getData("wait_pay", 1);
    }

    @OnClick({R.id.querryorderid, R.id.querryorderid1,R.id.querryorderid2,R.id.jiupian_1,R.id.jiupian_2,R.id.jiupian_show})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.querryorderid:
                // type is set before the request because the reply comes later in onLoadData,
                // which reads it to decide whether to attach the order id.
                type = 0;
                getP().orderLine(edorderid.getText().toString());
                break;
            case R.id.querryorderid1:
                // Posts the order id with no lines, without asking the presenter.
                EventBus.getDefault().post(new TextData(null,edorderid.getText().toString()));
                break;
            case R.id.querryorderid2:
                type = 1;
                getP().orderLine(edorderid.getText().toString());
                break;
            case R.id.jiupian_1:
                // The three TextData1 posts differ in their last argument (1, 3, 2); the other
                // arguments come from the jiange, kaishi and jiesu fields parsed as integers, or
                // are 0.
                EventBus.getDefault().post(new TextData1(0,0,Integer.parseInt(jiange.getText().toString()),1));
                break;
            case R.id.jiupian_2:
                EventBus.getDefault().post(new TextData1(Integer.parseInt(kaishi.getText().toString()),Integer.parseInt(jiesu.getText().toString()),0,3));
                break;
            case R.id.jiupian_show:
                EventBus.getDefault().post(new TextData1(0,0,0,2));
                break;
        }
    }

    /**
     * 0 posts lines with a null order id and 1 posts them with the id field's text, read when the
     * result arrives.
     */
    private int type = 0;

    @Override
    public void onLoadData(Object result) {
        super.onLoadData(result);
        // Any ArrayList result is treated as a list of OrderLineVo.
        if (result instanceof ArrayList) {
            ArrayList<OrderLineVo> line = (ArrayList<OrderLineVo>) result;
            if (type == 0)
                EventBus.getDefault().post(new TextData(line,null));
            else EventBus.getDefault().post(new TextData(line,edorderid.getText().toString()));
            Log.e(TAG, "onLoadData: " + line.size());
        }
    }
    @Override
    public void onLoadRefreshData(int page, List dataList) {
        super.onLoadRefreshData(page, dataList);
        // The list is treated as OrderListVo; its first id goes into the order field, and each
        // order adds one line of creation time and id to the history view.
        List<OrderListVo> list = dataList;
        edorderid.setText(list.get(0).id+"");
        StringBuffer sb = new StringBuffer();
        for (OrderListVo listVo : list) {
            String id = listVo.created_at + " " + listVo.id + "\n";
            sb.append(id);
        }
        textView.setText(sb);
    }

    @Subscribe
    public void onEvent(){

    }
    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in initData.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

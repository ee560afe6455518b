/*
 * Collects a start point, a destination, a gearbox choice and an 11-digit contact number, then
 * hands them to the presenter to create an order. Typing in either address field starts a keyword
 * search whose results fill a suggestion list. Tapping a suggestion stores the place object and
 * writes its name back into the field. The shared fields choose and type decide, on each text
 * change, whether to search or close the list, and which of chufa or daoda the next tap fills. The
 * start field is pre-filled from the cached location when one is present.
 */
package com.hx100.chexiaoer.ui.activity.god.account;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.Addressdapter;
import com.hx100.chexiaoer.model.DeclarationVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.mvp.p.DeclearP;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.talratra.navi.library.data.DropOrderVo;

import java.util.ArrayList;

/**
 * 创建订单
 */

public class DeclarationActivity extends XActivity<DeclearP> {
    @BindView(R.id.recycler_declar)
    RecyclerView recyclerview;
    @BindView(R.id.address_mudidi)
    EditText add_destin;
    @BindView(R.id.adress_chufa)
    EditText add_chufa;
    @BindView(R.id.phone_number)
    EditText phone;
    @BindView(R.id.radiagroup_declear)
    RadioGroup radioGroup;

    //地址的适配器
    private Addressdapter addressdapter;
    //输入框查询到地址的临时集合
    ArrayList<DropOrderVo> list = new ArrayList<>();
    //时是否已经选取地址了
    private boolean choose = false;
    //选取地点之后点击的事件写入出发地还是目的地
    private int type = 0;                   //0为出发地，1为目的地
    /**
     * Sent as gearbox_type; the radio listener sets 1 or 2, and any other checked id keeps the
     * previous value.
     */
    private int vtype = 1;     //变速箱类型，对应所选的单选按钮
    //出发地
    private DropOrderVo chufa;
    /**
     * Destination picked from the suggestion list; null until a tap, and reset to null when the
     * destination text is cleared or typed over.
     */
    private DropOrderVo daoda;


    @Override
    public int getLayoutId() {
        return R.layout.content_main;
    }

    @Override
    public DeclearP newP() {
        return new DeclearP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setStateColor("#323A4E");
        TitleBar titleBar = new TitleBar(this, -1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("创建订单");

        // Watchers are attached before the start field is pre-filled below, so that setText also
        // passes through textWatcher2.
        add_chufa.addTextChangedListener(textWatcher2);
        add_destin.addTextChangedListener(textWatcher);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (radioGroup.getCheckedRadioButtonId() == R.id.radiabutton_1) {
                    vtype = 1;
                }
                if (radioGroup.getCheckedRadioButtonId() == R.id.radiabutton_2) {
                    vtype = 2;
                }
            }
        });
        // Checking the first button fires the listener above, so vtype starts at 1 whatever the
        // layout checks.
        radioGroup.check(R.id.radiabutton_1);

        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        // Because choose is raised before setText, the watcher fired by setText closes the list
        // rather than searching for the picked name.
        addressdapter = new Addressdapter() {
            @Override
            public void onclick(DropOrderVo item) {
                choose = true;
                if (type == 0) {
                    chufa = item;
                    add_chufa.setText(item.name);
                } else {
                    daoda = item;
                    add_destin.setText(item.name);
                }
            }
        };

        recyclerview.setAdapter(addressdapter);
        //初始化当前地址
        choose = true;
        chufa = new DropOrderVo();
        // Stored as "longitude,latitude", the order getData splits on, e.g. "116.40,39.90".
        chufa.location = CacheUtil.getSpUtil().getString("longitude") + "," + CacheUtil.getSpUtil().getString("latitude");
        chufa.name = CacheUtil.getSpUtil().getString("address");
        // When the cached name is exactly "()", no preset start is kept and the user must search
        // for one.
        if (chufa.name.equals("()")) {
            chufa = null;
            choose = false;
        } else {
            // This setText fires textWatcher2 with choose still true, which resets choose and
            // closes the empty list while chufa stays set.
            add_chufa.setText(chufa.name);
        }
    }

    //查询地址
    public void getAddress(String keyword) {
        // Sends the keyword to the place search; bindToLifecycle ends the subscription with the
        // activity's lifecycle, so a late reply does not update a closed screen.
        Api.ApiParams params = new Api.ApiParams();
        params.put("keyword", keyword);
        Api.getApiService().getsearch_place(Api.bindGetApiParams(activity, params))
                .compose(Api.<ResultVo<ArrayList<DropOrderVo>>>getScheduler())
                .compose(activity.<ResultVo<ArrayList<DropOrderVo>>>bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ArrayList<DropOrderVo>>>(activity) {
                    // A failed search is ignored, so the suggestion list keeps whatever it showed
                    // before.
                    @Override
                    protected void onFail(NetError error) {

                    }

                    @Override
                    public void onSuccess(ResultVo<ArrayList<DropOrderVo>> arrayListResultVo) {
                        // The data list goes to onLoadData, which ignores anything that is not an
                        // ArrayList, a null list included.
                        onLoadData(arrayListResultVo.data);
                    }
                });
    }

    /**
     * Watcher for the destination field; it mirrors textWatcher2 but sets type 1 and clears daoda
     * instead of chufa.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.toString().length() >= 1) {
                type = 1;
                // Any user edit after a pick searches again and drops the old place until a new
                // item is tapped.
                if (!choose) {
                    daoda = null;
                    getAddress(charSequence.toString());
                } else {
                    choose = false;
                    closeChoose();
                }
            } else {
                // Clearing the field hides the suggestions and forgets the destination, so
                // onViewClick will ask for one again.
                closeChoose();
                daoda = null;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };
    /**
     * Watcher for the start field: non-empty text makes the start the target of the next tap, then
     * either searches with the whole text or, right after a pick, consumes choose and closes the
     * list.
     */
    TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.toString().length() >= 1) {
                type = 0;
                if (!choose) {
                    chufa = null;
                    getAddress(charSequence.toString());
                } else {
                    choose = false;
                    closeChoose();
                }
            } else {
                closeChoose();
                chufa = null;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Replaces the contents of list rather than the list itself, so the adapter always receives
     * the same instance, then shows the suggestions.
     */
    @Override
    public void onLoadData(Object result) {
        super.onLoadData(result);
        if (result instanceof ArrayList) {
            ArrayList<DropOrderVo> vo = (ArrayList<DropOrderVo>) result;
            list.clear();
            list.addAll(vo);
            addressdapter.setNewData(list);
            recyclerview.setVisibility(View.VISIBLE);

        }
    }

    //关闭提示框
    private void closeChoose() {
        // Clearing, hiding and pushing the empty list together keeps stale places from reappearing
        // when the list is shown again.
        list.clear();
        recyclerview.setVisibility(View.GONE);
        addressdapter.setNewData(list);
    }

    //创建订单
    @OnClick(R.id.bt_god_creat_order)
    public void onViewClick() {
        // Checks run in this order and stop at the first failure: start, destination, a phone of
        // exactly 11 characters, then non-empty cached longitude and latitude.
        if (chufa == null) {
            UiUtil.toastShort(activity, "请选择出发点");
            return;
        }
        if (daoda == null) {
            UiUtil.toastShort(activity, "请选择目的地");
            return;
        }
        if (phone.getText().toString().length() != 11) {
            UiUtil.toastShort(activity, "输入11位手机号");
            return;
        }
        if (CacheUtil.getSpUtil().getString("longitude").isEmpty() ||
                CacheUtil.getSpUtil().getString("latitude").isEmpty()) {
            UiUtil.toastShort(activity, "定位失败，请确保您有开启手机定位功能");
            return;
        }
        getP().creatOrder(getData());
    }

    /**
     * Splits each place's location on the comma, index 0 as longitude and index 1 as latitude: for
     * "116.40,39.90" start_lng is "116.40" and start_lat "39.90". The current position, province
     * and city come from the cache, separate from the chosen start.
     */
    private DeclarationVo getData() {
        Log.e("getData", "getData: " + chufa.toString());
        DeclarationVo vo = new DeclarationVo();
        String starts[] = chufa.location.split(",");
        String end[] = daoda.location.split(",");
        vo.start_lat = starts[1];
        vo.start_lng = starts[0];
        vo.start_address = chufa.name;
        vo.destination_lng = end[0];
        vo.destination_lat = end[1];
        vo.destination_address = daoda.name;

        vo.lng = CacheUtil.getSpUtil().getString("longitude");
        vo.lat = CacheUtil.getSpUtil().getString("latitude");
        vo.province = CacheUtil.getSpUtil().getString("province");
        vo.city = CacheUtil.getSpUtil().getString("city");

        vo.gearbox_type = vtype;
        vo.contact_tel = phone.getText().toString();
        return vo;
    }

    /**
     * Shows a success toast and closes the screen.
     */
    public void onCreatOrderSuccess() {
        UiUtil.toastShort(activity, "报单成功");
        finish();
    }

    /**
     * Shows the given message in a short toast and leaves the form as it is.
     */
    public void onCreatOrderError(String s) {
        UiUtil.toastShort(activity, s);
    }
}

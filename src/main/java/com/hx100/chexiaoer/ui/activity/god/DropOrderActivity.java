/*
 * Lets the user search for a destination address and returns the chosen one to the caller. Typing
 * in the destination field sends each non-empty text to the DropOrderP presenter. Its results
 * reach onLoadData as a list shown by the Addressdapter. Tapping a suggestion stores it in vo and
 * copies its name into the field, and the confirm button returns vo in the activity result with
 * code 101.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.Addressdapter;
import com.hx100.chexiaoer.mvp.p.DropOrderP;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.DataBaseOpertor;
import com.hx100.chexiaoer.widget.TitleBar;
import com.talratra.navi.library.data.DropOrderVo;

import java.util.ArrayList;

public class DropOrderActivity extends XActivity<DropOrderP> {
    @BindView(R.id.right)
    LinearLayout right;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.destination)
    EditText destination;
    @BindView(R.id.recyclerview)
     RecyclerView recyclerview;
    @BindView(R.id.comfirm)
    Button comfirm;
    private DataBaseOpertor dataBaseOpertor;
    /**
     * One list object is reused: it is cleared and refilled for each result and passed to the
     * adapter again.
     */
    ArrayList<DropOrderVo> list=new ArrayList<>();
    private Addressdapter addressdapter;
    /**
     * Read from the "city" entry of CacheUtil's store when the activity object is created, before
     * initData shows it in the address view.
     */
    String city= CacheUtil.getSpUtil().getString("city");
            /**
             * The suggestion tapped last. It is reset to null whenever the input no longer shows its name.
             */
            DropOrderVo vo=null;
    @Override
    public int getLayoutId() {
        return R.layout.activity_drop_order;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setStateColor("#323A4E");
        TitleBar titleBar=new TitleBar(this,-1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        // An extra "0" that is 0 or absent gives the title 顺路接单; any other value gives 选择目的地
        // (choose destination).
        int anInt = getIntent().getIntExtra("0",0);
        if (anInt==0){
            titleBar.setTitle("顺路接单");

        }else {
            titleBar.setTitle("选择目的地");
        }
        address.setText(city);
        destination.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change to non-empty text issues a new query, including the change caused
                // by tapping a suggestion; empty text instead clears the list and the selection
                // without a query.
                if (s.toString().length()>=1){
                    if (vo!=null&&!s.toString().equals(vo.name)){
                        vo=null;
                    }
                    getP().getAddress(s.toString());
                }else {
                    list.clear();
                    vo=null;
                    addressdapter.setNewData(list);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        addressdapter=new Addressdapter(){
            @Override
            public void onclick(DropOrderVo vo) {
                // setText below fires onTextChanged; since the text then equals vo.name, the
                // watcher keeps vo and only queries again for that name.
                DropOrderActivity.this.vo=vo;
                destination.setText(vo.name);
            }
        };
        recyclerview.setAdapter(addressdapter);

    }

    @Override
    public DropOrderP newP() {
        return new DropOrderP();
    }

    @OnClick(R.id.comfirm)
    public void onViewClicked() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Stored under "address" in a bundle inside the "data" extra. It is null if no suggestion
        // was tapped since the field last changed away from a chosen name.
        bundle.putSerializable("address", vo);
        intent.putExtra("data", bundle);
        setResult(101, intent);
        finish();
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // Only list data is taken, with an unchecked cast to DropOrderVo elements; other data
        // leaves the list unchanged.
        if (data instanceof ArrayList){
            ArrayList<DropOrderVo> tem=(ArrayList<DropOrderVo>)data;
            list.clear();
            list.addAll(tem);
            addressdapter.setNewData(list);
        }

    }
}

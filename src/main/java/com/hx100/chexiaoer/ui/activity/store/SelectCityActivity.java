/*
 * Shows the cached located city and a fixed list of cities; choosing either writes the name to the
 * cache under CacheConstants.CITY and finishes the screen. When no city is cached, tapping the
 * current city starts locating instead and the screen stays open. The label is refreshed on each
 * resume.
 */
package com.hx100.chexiaoer.ui.activity.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.chexiaoer.constants.CacheConstants;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.GaodeUtil;
import com.hx100.chexiaoer.widget.TitleBar;

/**
 * 选择城市: the located city and a list of cities. The chosen one becomes the cached "city" that
 * the home page, stores and registration send to the server.
 */
public class SelectCityActivity extends XActivity {
    /** 可选城市 */
    private static final String[] CITIES = {
            "北京", "成都", "重庆", "长沙", "大连", "福州", "广州", "贵阳", "杭州", "合肥", "哈尔滨",
            "济南", "昆明", "兰州", "南昌", "南京", "南宁", "青岛", "上海", "深圳", "沈阳", "石家庄",
            "苏州", "天津", "太原", "武汉", "西安", "厦门", "郑州"
    };

    @BindView(R.id.tv_current_city)
    TextView tv_current_city;
    @BindView(R.id.lv_city)
    ListView lv_city;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    public IPresent newP() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        new TitleBar(activity).setTitle("选择城市").back();
        showCurrentCity();
        // List positions equal CITIES indices, which the click handler relies on.
        lv_city.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, CITIES));
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectCity(CITIES[position]);
            }
        });
    }

    private void showCurrentCity() {
        String city = CacheUtil.getSpUtil().getString(CacheConstants.CITY);
        // An empty cache shows a placeholder, which is replaced only when showCurrentCity runs
        // again.
        tv_current_city.setText(TextUtils.isEmpty(city) ? "定位中..." : city);
    }

    /**
     * 当前定位城市：已定位时直接选用，否则重新定位
     */
    @OnClick(R.id.tv_current_city)
    void onClickCurrentCity() {
        String city = CacheUtil.getSpUtil().getString(CacheConstants.CITY);
        if (TextUtils.isEmpty(city)) {
            // Starts locating and leaves the screen open; a found city appears only when initData
            // or onResume calls showCurrentCity again.
            new GaodeUtil(getApplicationContext()).initLocation();
            return;
        }
        selectCity(city);
    }

    private void selectCity(String city) {
        // Overwrites the cached city, including one that location filled in.
        CacheUtil.getSpUtil().putString(CacheConstants.CITY, city);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showCurrentCity();
    }
}

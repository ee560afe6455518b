/*
 * Lists car brands grouped by initial letter, with a side index bar that jumps to the first brand
 * of a letter. initData sets up an empty list and the side-bar listener, then asks the presenter
 * for brands. The presenter delivers them to resultList, which appends letters and brands and
 * refreshes both views. The screen closes when a bus event arrives whose message equals
 * AddCarActivity.EVENT_CAR_SERIES.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.hx100.baselib.event.BusProvider;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.CarIndexAdapter;
import com.hx100.chexiaoer.model.CarIndexVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.mvp.p.PActivityCarSelect;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.WaveSideBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarSelectActivity extends XActivity<PActivityCarSelect> {

    @BindView(R.id.rv_cars)
    RecyclerView rv_cars;

    @BindView(R.id.side_bar)
    WaveSideBar side_bar;

    private CarIndexAdapter adapter;
    /**
     * Index letters in delivery order; entries are only appended, so a second result adds to them.
     */
    private List<String> letterList = new ArrayList<>();
    /**
     * Brands of every letter flattened in order; adapter position i is brandList index i, which
     * the side-bar jump relies on.
     */
    private List<CarIndexVo.Brand> brandList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_select;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        BusProvider.getBus().register(this);
        new TitleBar(activity).setTitle("车辆选择").back();
        rv_cars.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CarIndexAdapter(new ArrayList<>());
        rv_cars.setAdapter(adapter);

        side_bar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Taps before any data has loaded do nothing.
                if (SimpleUtil.isEmpty(brandList)) {
                    return;
                }
                for (int i = 0; i < brandList.size(); i++) {
                    // The first brand whose first field equals the tapped letter is scrolled to; a
                    // letter with no brands leaves the list where it is.
                    if (brandList.get(i).first.equals(index)) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_cars.getLayoutManager();
                        // Offset 0 puts that row at the top edge rather than just bringing it into
                        // view.
                        layoutManager.scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
        getP().getCarBrandList();
        onShowLoading("加载中...");
    }


    @Override
    public PActivityCarSelect newP() {
        return new PActivityCarSelect();
    }


    public void resultList(List<CarIndexVo> datas) {
        // A null or empty result leaves the list unchanged.
        if (!SimpleUtil.isEmpty(datas)) {
            parseData(datas);
        }
    }


    void parseData(List<CarIndexVo> list) {
        // Example: letter A with 3 brands, then B with 2, gives letterList [A, B] and 5 brands,
        // with B's first brand at position 3; the side bar and adapter are refreshed after each
        // group.
        for (CarIndexVo carIndexVo : list) {
            letterList.add(carIndexVo.letter);
            side_bar.setIndexItems(letterList);
            brandList.addAll(carIndexVo.brands);
            adapter.refresh(brandList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusVo event) {
        // TextUtils.equals lets a null message simply not match, leaving the screen open.
        if (TextUtils.equals(AddCarActivity.EVENT_CAR_SERIES, event.getMsg())) {
            finish();
        }
    }


}

package com.hx100.chexiaoer.store;

import android.view.View;

import com.amap.api.maps2d.MapView;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.index.NavigationActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexV3Activity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The map (home item type 10) marks the stores around the location stand-in's fix and
 * shows the first one's card; the category tab narrows them; the card opens the store's page.
 */
public class StoreMapTest extends StoreTestBase {

    @Test
    public void mapShowsStoresAroundTheFix() {
        loginNearby();
        NavigationActivity map = start(NavigationActivity.class, null);
        later(600);
        assertEquals(View.VISIBLE, map.findViewById(R.id.rl_shop_detail).getVisibility());
        assertEquals("车小二洗车(解放碑店)", text(map, R.id.tv_store_title));
        assertTrue(text(map, R.id.tv_distance).matches("\\d+m"));
        assertEquals(29.558, ((MapView) map.findViewById(R.id.mapView)).getMap().getMyLocation().getLatitude(), 1e-6);

        click(map.findViewById(R.id.ll_tab_category));
        choose(2);
        later(600);
        assertEquals("江北速洁汽车服务", text(map, R.id.tv_store_title));
        click(map.findViewById(R.id.rl_shop_detail));
        assertEquals("江北速洁汽车服务", text(next(map, StoreIndexV3Activity.class), R.id.tv_store_title));
    }
}

/*
 * Opens StoreTypeActivity with the category extras that skipByType sets for type 1. It checks the
 * nearest-first order of the five stores. It then filters by area, returns to all areas, re-sorts,
 * and opens the new first row's store page.
 */
package com.hx100.chexiaoer.store;

import android.content.Intent;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexV3Activity;
import com.hx100.chexiaoer.ui.activity.store.StoreTypeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * A home item of type 1 opens a category's stores (the intent SimpleUtil.skipByType
 * builds), nearest first; the area and sort tabs filter and order them; a row opens the store.
 */
public class StoreListTest extends StoreTestBase {

    @Test
    public void washStoresByDistanceAreaAndRating() {
        loginNearby();
        // Category "1" is passed as a string, as skipByType passes it.
        StoreTypeActivity screen = start(StoreTypeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                StoreTypeActivity.class).putExtra(StoreTypeActivity.BUNDLE_KEY_ID, "1").putExtra(StoreTypeActivity.BUNDLE_KEY_NAME, "洗车"));
        assertEquals(5, list(screen).getAdapter().getItemCount());
        assertEquals("车小二洗车(解放碑店)", text(row(list(screen), 0), R.id.tv_title));
        assertEquals("渝中车美汇", text(row(list(screen), 1), R.id.tv_title));

        click(screen.findViewById(R.id.ll_tab_area));
        // Option 1 of the area drop-down is 江北区, which leaves two stores.
        choose(1);
        assertEquals("江北区", text(screen, R.id.tv_tab_area));
        assertEquals(2, list(screen).getAdapter().getItemCount());
        assertEquals("江北速洁汽车服务", text(row(list(screen), 0), R.id.tv_title));

        click(screen.findViewById(R.id.ll_tab_area));
        // Option 0 is expected to undo the area filter. Sort option 1 then moves 渝中车美汇, second by
        // distance, to the top.
        choose(0);
        click(screen.findViewById(R.id.ll_tab_sort));
        choose(1);
        assertEquals("渝中车美汇", text(row(list(screen), 0), R.id.tv_title));
        click(row(list(screen), 0));
        assertEquals("渝中车美汇", text(next(screen, StoreIndexV3Activity.class), R.id.tv_store_title));
    }
}

package com.hx100.chexiaoer.store;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexV3Activity;
import com.hx100.chexiaoer.ui.activity.store.StoreTypeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * Job 16: a home grid item of type 1 opens a category's stores (the intent SimpleUtil.skipByType
 * builds); the area and sort tabs filter and order them; a row opens the store's page.
 */
public class StoreListTest extends StoreTestBase {

    @Test
    public void washStoresNearestFirstThenByAreaAndRating() {
        loginNearby();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreTypeActivity.class)
                .putExtra(StoreTypeActivity.BUNDLE_KEY_ID, "1").putExtra(StoreTypeActivity.BUNDLE_KEY_NAME, "洗车");
        StoreTypeActivity screen = start(StoreTypeActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.rl_recyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("车小二洗车(解放碑店)", title(list, 0));
        assertEquals("渝中车美汇", title(list, 1));

        click(screen.findViewById(R.id.ll_tab_area));
        click(row((RecyclerView) popup(R.id.rl_recyclerView), 1));
        settle(300);
        assertEquals("江北区", ((TextView) screen.findViewById(R.id.tv_tab_area)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("江北速洁汽车服务", title(list, 0));

        click(screen.findViewById(R.id.ll_tab_area));
        click(row((RecyclerView) popup(R.id.rl_recyclerView), 0));
        click(screen.findViewById(R.id.ll_tab_sort));
        click(row((RecyclerView) popup(R.id.rl_recyclerView), 1));
        settle(300);
        assertEquals("渝中车美汇", title(list, 0));

        click(row(list, 0));
        StoreIndexV3Activity page = next(screen, StoreIndexV3Activity.class);
        assertEquals("渝中车美汇", ((TextView) page.findViewById(R.id.tv_store_title)).getText().toString());
    }

    private static String title(RecyclerView list, int i) {
        return ((TextView) row(list, i).findViewById(R.id.tv_title)).getText().toString();
    }
}

/*
 * Runs the search screens against the test server's data. tags reads hot words and history back
 * from their tag boxes, enter submits a typed word, and suggestions are read from the latest
 * popup. The first test follows a hot word into grouped results, then the full store list and a
 * store page. The second checks that the shop section follows the latest query on the result
 * screen. It also checks that the word is kept in history and among the hot words until history is
 * cleared.
 */
package com.hx100.chexiaoer.web;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.ui.activity.search.SearchActivity;
import com.hx100.chexiaoer.ui.activity.search.SearchResultActivity;
import com.hx100.chexiaoer.ui.activity.search.SearchResultListActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexV3Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search (hot words, suggestions, history, grouped results, result lists). */
public class SearchTest extends WebTestBase {

    @Test
    public void hotWordLeadsToResultsAndTheStoreList() {
        SearchActivity search = start(SearchActivity.class, null);
        // The list comparison checks the order of the hot words as well as their content.
        assertEquals(Arrays.asList("洗车", "保养", "加油卡", "违章查询", "机油"), tags(search, R.id.fl_hot_search));

        // typing asks for suggestions
        ((EditText) search.findViewById(R.id.et_search_content)).setText("洗车");
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS); // the typing pause the screen waits for
        settle(500);
        // Suggestions appear in a popup window, not among the screen's views, so the latest popup
        // the application created is read.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView suggestions = (ListView) popup.getContentView();
        // Four suggestions are expected: the typed word itself first and a store name last.
        assertEquals(4, suggestions.getCount());
        assertEquals("洗车", suggestions.getAdapter().getItem(0));
        assertEquals("车小二洗车(解放碑店)", suggestions.getAdapter().getItem(3));

        // Clicks the keyword view of the first hot tag, 洗车, which searches that word.
        click(((ViewGroup) search.findViewById(R.id.fl_hot_search)).getChildAt(0).findViewById(R.id.tv_keyword));
        SearchResultActivity result = next(search, SearchResultActivity.class);
        List<String> shown = texts(result);
        assertTrue(shown.toString(), shown.contains("车小二洗车(解放碑店)") && shown.contains("江北速洁汽车服务"));
        assertTrue(shown.contains("夏季洗车的五个误区") && shown.contains("洗车后刹车异响"));
        // tv_shop_more opens the full store list for the same word.
        click(result.findViewById(R.id.tv_shop_more));
        SearchResultListActivity list = next(result, SearchResultListActivity.class);
        assertTrue(texts(list).containsAll(Arrays.asList("相关站点", "车小二洗车(解放碑店)", "江北速洁汽车服务")));
        // The store row is clicked on the result screen, not the list screen, so the store page is
        // taken from what result started.
        click(((ViewGroup) result.findViewById(R.id.ll_shop_list)).getChildAt(0));
        StoreIndexV3Activity store = next(result, StoreIndexV3Activity.class);
        assertEquals("车小二洗车(解放碑店)", ((TextView) store.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void historyIsKeptAndCleared_sectionsFollowTheLastSearch() {
        SearchActivity search = start(SearchActivity.class, null);
        enter(search, "火星");
        SearchResultActivity result = next(search, SearchResultActivity.class);
        // 火星 is expected to find no stores, so the shop section is hidden, while 洗车 shows it.
        assertFalse(result.findViewById(R.id.ll_shop_layout).isShown());
        // Searching from the result screen's own field updates that screen in place, so its views
        // are checked again without taking a new screen.
        enter(result, "洗车");
        assertTrue(result.findViewById(R.id.ll_shop_layout).isShown());
        enter(result, "火星");
        assertFalse(result.findViewById(R.id.ll_shop_layout).isShown());

        // the word is kept in the history, and counts toward the hot words
        search = start(SearchActivity.class, null);
        // History must hold exactly one entry, 火星, although 洗车 was also searched and 火星 was
        // searched twice.
        assertEquals(Arrays.asList("火星"), tags(search, R.id.fl_history_search));
        assertTrue(tags(search, R.id.fl_hot_search).contains("火星"));
        click(search.findViewById(R.id.iv_delete_history));
        // A fresh screen shows that the cleared history stays cleared beyond the screen that
        // cleared it.
        search = start(SearchActivity.class, null);
        assertTrue(tags(search, R.id.fl_history_search).isEmpty());
    }

    /** The words of the hot or history tags. */
    private static List<String> tags(SearchActivity search, int box) {
        List<String> words = new ArrayList<>();
        ViewGroup tags = (ViewGroup) search.findViewById(box);
        // Each tag is a child of the box with its word in tv_keyword, and the words are collected
        // in child order.
        for (int i = 0; i < tags.getChildCount(); i++) {
            words.add(((TextView) tags.getChildAt(i).findViewById(R.id.tv_keyword)).getText().toString());
        }
        return words;
    }

    /** Types the words in the screen's search field and presses Enter. */
    private static void enter(android.app.Activity screen, String words) {
        // Typed as Activity so it works on both the search and result screens, which share the
        // et_search_content field.
        EditText field = (EditText) screen.findViewById(R.id.et_search_content);
        field.setText(words);
        // Only the key-down event is sent. settle(500) then gives the search time to show its
        // results before the caller checks them.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle(500);
    }
}

/*
 * Runs the search screen: hot keywords from the presenter, the user's past keywords stored as a
 * JSON list in SimpleCache, and a drop-down of suggestions fetched while typing. Text changes feed
 * a Handler-based delay that asks the presenter for suggestions, and loadSuggest and
 * loadHotSearchWord take the lists to display. Every search, whether from Enter, a tag or a
 * suggestion, goes through skipSearchResult. That method opens the result screen and appends new
 * keywords to both the in-memory history and the cache. historyList must be loaded by
 * loadHistoryKeyWord before any search, since skipSearchResult and hasKeyWord iterate it.
 */
package com.hx100.chexiaoer.ui.activity.search;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hx100.baselib.cache.SimpleCache;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.PActivitySearch;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchActivity extends XActivity<PActivitySearch> {
    @Override
    public PActivitySearch newP() {
        return new PActivitySearch();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @BindView(R.id.fl_hot_search)
    FlexboxLayout fl_hot_search;
    @BindView(R.id.fl_history_search)
    FlexboxLayout fl_history_search;
    @BindView(R.id.et_search_content)
    EditText et_search_content;
    @BindView(R.id.ll_history_search)
    LinearLayout ll_history_search;
    @BindView(R.id.ll_hot_search)
    LinearLayout ll_hot_search;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    @BindView(R.id.iv_delete_history)
    ImageView iv_delete_history;

    /**
     * Keywords in the order they were first searched. It is non-null after loadHistoryKeyWord,
     * which initData calls before any input can arrive.
     */
    private List<String> historyList = null;

    private String keyWord;
    /**
     * Time of the previous non-empty text change; it decides whether a pending suggestion request
     * is cancelled.
     */
    private long startTime = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initView();
        loadHistoryKeyWord();
        getP().getSearchHot();
    }

    @OnClick(R.id.tv_cancel)
    void onClickCancel(View view) {
        AppUtils.hideKeyboard(activity);
        finish();
    }

    /**
     * Writing an empty string makes the next loadHistoryKeyWord get null from Gson and start a
     * fresh list.
     */
    @OnClick(R.id.iv_delete_history)
    void onClickDeleteHistory(View view) {
        fl_history_search.removeAllViews();
        historyList.clear();
        SimpleCache.get(activity, "chexiaoer_cache").put("chexiaoer_search_history", "");
        iv_delete_history.setVisibility(View.GONE);
    }

    void initView() {
        et_search_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key-down and returns true, so the Enter press is consumed instead
                // of being handled by the EditText. The text is trimmed, so input of only spaces
                // starts no search.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {//修改回车键功能
                    String keyWord = et_search_content.getText().toString().trim();
                    skipSearchResult(keyWord);
                    return true;
                }
                return false;
            }
        });
        et_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A change less than 600 ms after the previous one cancels the pending request
                // before posting a new one 800 ms out. Changes at 0 and 300 ms leave one request
                // at 1100 ms. Changes at 0 and 700 ms cancel nothing, so requests fire at 800 and
                // 1500 ms. Clearing the text empties keyWord, which turns any pending run into a
                // no-op.
                if (!TextUtils.isEmpty(s.toString())) {
                    keyWord = s.toString();
                    long endTime = System.currentTimeMillis();
                    if (endTime - startTime < 600) {
                        if (runnable != null)
                            handler.removeCallbacks(runnable);
                    }
                    handler.postDelayed(runnable, 800);
                    startTime = endTime;
                } else {
                    keyWord = "";
                }
            }
        });
    }

    /**
     * Created along with the activity on the main thread, so runnable runs there.
     */
    Handler handler = new Handler();

    /**
     * Reads keyWord when it runs, not when it was posted, so it requests the text current at that
     * moment.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!TextUtils.isEmpty(keyWord)) {
                getP().getSearchSuggest(keyWord);
            }
        }
    };

    PopupWindow popupWindow;
    ArrayAdapter arrAdapter;

    /**
     * A null or empty list leaves any open popup as it is. The popup and its adapter are built
     * once, 200 px narrower than the screen; later calls replace the adapter's items and show the
     * popup again below the title bar.
     */
    public void loadSuggest(List<String> list) {
        if (SimpleUtil.isEmpty(list)) {
            return;
        }
        AppUtils.hideKeyboard(activity);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(activity);
            popupWindow.setWidth(AppUtils.getWidth(activity) - 200);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            arrAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list);
            ListView listView = new ListView(activity);
            listView.setBackgroundColor(getResources().getColor(R.color.white));
            listView.setAdapter(arrAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popupWindow.dismiss();
                    String keyWord = arrAdapter.getItem(position).toString();
                    skipSearchResult(keyWord);

                }
            });
            popupWindow.setContentView(listView);
        } else {
            arrAdapter.clear();
            arrAdapter.addAll(list);
            arrAdapter.notifyDataSetChanged();
        }
        popupWindow.showAsDropDown(rl_title_bar);
    }

    /**
     * Gson yields null for a missing or empty cache string, and that case falls through to a new
     * empty list. A non-empty list shows the delete icon and rebuilds the history tags in stored
     * order.
     */
    void loadHistoryKeyWord() {
        String jsonString = SimpleCache.get(activity, "chexiaoer_cache").getAsString("chexiaoer_search_history");
        TypeToken<List<String>> typeToken = new TypeToken<List<String>>() {
        };
        historyList = new Gson().fromJson(jsonString, typeToken.getType());
        if (!SimpleUtil.isEmpty(historyList)) {
            iv_delete_history.setVisibility(View.VISIBLE);
            fl_history_search.removeAllViews();
            for (int i = 0; i < historyList.size(); i++) {
                addKeyWordTag(historyList.get(i), false);
            }
        } else {
            historyList = new ArrayList<>();
        }
    }

    /**
     * An empty list hides the whole hot section; otherwise old tags are removed before the new
     * ones are added.
     */
    public void loadHotSearchWord(List<String> list) {
        if (SimpleUtil.isEmpty(list)) {
            ll_hot_search.setVisibility(View.GONE);
            return;
        }
        fl_hot_search.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            addKeyWordTag(list.get(i), true);
        }
    }

    /**
     * flag true puts the tag in the hot container, and false in the history container; either way
     * the matching section becomes visible. Each tag starts a search for its own text when
     * clicked.
     */
    private void addKeyWordTag(String keyWord, boolean flag) {
        View view = UiUtil.makeView(activity, R.layout.item_search_hot);
        TextView tv_keyword = (TextView) view.findViewById(R.id.tv_keyword);
        tv_keyword.setText(keyWord);
        tv_keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipSearchResult(keyWord);
            }
        });
        if (flag) {
            fl_hot_search.addView(view);
            ll_hot_search.setVisibility(View.VISIBLE);
        } else {
            fl_history_search.addView(view);
            ll_history_search.setVisibility(View.VISIBLE);
            iv_delete_history.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty input does nothing. The result screen gets the keyword under extra "0". The keyword is
     * added only if no equal entry exists, and the whole list is rewritten to the cache, so the
     * stored order matches historyList.
     */
    void skipSearchResult(String keyWordStr) {
        if (!TextUtils.isEmpty(keyWordStr)) {
            Router.newIntent(activity).putString("0", keyWordStr).to(SearchResultActivity.class).launch();
            if (!hasKeyWord(keyWordStr)) {
                historyList.add(keyWordStr);
                addKeyWordTag(keyWordStr, false);
                SimpleCache.get(activity, "chexiaoer_cache").put("chexiaoer_search_history", new Gson().toJson(historyList));
            }
        }
    }

    /**
     * Exact, case-sensitive comparison: "car" and "car " count as different keywords.
     */
    boolean hasKeyWord(String keyWordStr) {
        for (String keyWord : historyList) {
            if (TextUtils.equals(keyWord, keyWordStr)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

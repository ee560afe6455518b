/*
 * Shows a combined search result page with three sections: stores, news and circle posts. The
 * keyword comes from the launching intent, or from the box when Enter is pressed, and is passed to
 * the presenter's getSearchByKeyWord. loadViewByData takes a SearchResultVo and shows or hides
 * each section depending on whether its list is non-empty, rebuilding that section's rows from
 * scratch. Each section's "more" link opens SearchResultListActivity with the box's current text
 * and a type code: "3" for stores, "2" for news, "1" for circle posts. The activity registers with
 * the default EventBus in initData and unregisters in onDestroy.
 */
package com.hx100.chexiaoer.ui.activity.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CircleVo;
import com.hx100.chexiaoer.model.NewsVo;
import com.hx100.chexiaoer.model.SearchResultVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.model.TagVo;
import com.hx100.chexiaoer.mvp.p.PActivitySearchResult;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreIndexV3Activity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.CircleImageView;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchResultActivity extends XActivity<PActivitySearchResult> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    /**
     * The key listener is installed before the initial search, so Enter works whether or not a
     * keyword was passed in. A missing or empty "0" extra leaves the box blank and sends no
     * request.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initView();
        // The keyword arrives under extra key "0", the same key the "more" links use when they
        // launch the list screen.
        String keyWord = getIntent().getStringExtra("0");
        if (!TextUtils.isEmpty(keyWord)) {
            et_search_content.setText(keyWord);
            // The box is filled before the request because the "more" links read the box text, not
            // this local value; this way they search for the same keyword.
            getP().getSearchByKeyWord(keyWord);
        }
    }

    /**
     * Bound to the back icon by the generated binding class. The keyboard is hidden before
     * finishing so it does not stay open over the previous screen.
     */
    @OnClick(R.id.iv_back)
    void onClickBack(View view) {
        AppUtils.hideKeyboard(activity);
        finish();
    }


    @Override
    public PActivitySearchResult newP() {
        return new PActivitySearchResult();
    }

    /**
     * The ll_*_layout views are whole sections that loadViewByData shows or hides. The ll_*_list
     * views are the containers that receive the rows. All ten fields are assigned by the generated
     * binding class.
     */
    @BindView(R.id.et_search_content)
    EditText et_search_content;

    @BindView(R.id.ll_shop_layout)
    LinearLayout ll_shop_layout;

    @BindView(R.id.ll_shop_list)
    LinearLayout ll_shop_list;

    @BindView(R.id.ll_news_layout)
    LinearLayout ll_news_layout;

    @BindView(R.id.ll_news_list)
    LinearLayout ll_news_list;

    @BindView(R.id.ll_circle_layout)
    LinearLayout ll_circle_layout;

    @BindView(R.id.ll_circle_list)
    LinearLayout ll_circle_list;

    @BindView(R.id.tv_shop_more)
    TextView tv_shop_more;

    @BindView(R.id.tv_news_more)
    TextView tv_news_more;

    @BindView(R.id.tv_circle_more)
    TextView tv_circle_more;


    /**
     * Returning true consumes only the Enter key-down. Every other key, and the Enter key-up,
     * returns false and falls through to the EditText's default handling.
     */
    void initView() {
        et_search_content.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN makes one Enter press trigger a single search, not one for
                // key-down and another for key-up.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The text is trimmed, so input of only spaces counts as empty: it shows a toast and sends no
     * request.
     */
    void search() {
        AppUtils.hideKeyboard(et_search_content);
        String keyWord = et_search_content.getText().toString().trim();
        if (!TextUtils.isEmpty(keyWord)) {
            getP().getSearchByKeyWord(keyWord);
        } else {
            UiUtil.toastShort(activity, "还没输入要搜索的内容哦");
        }
    }

    /**
     * A null result returns at once and leaves every section as it was. Otherwise each section is
     * decided on its own: a non-empty list shows the section and refills it, while an empty or
     * null list hides it without clearing its old rows.
     */
    public void loadViewByData(SearchResultVo searchVo) {
        if (searchVo == null) {
            return;
        }
        //商户
        if (!SimpleUtil.isEmpty(searchVo.store)) {
            ll_shop_layout.setVisibility(View.VISIBLE);
            loadStores(searchVo.store);
        } else {
            ll_shop_layout.setVisibility(View.GONE);
        }
        //新闻
        if (!SimpleUtil.isEmpty(searchVo.news)) {
            ll_news_layout.setVisibility(View.VISIBLE);
            loadNews(searchVo.news);
        } else {
            ll_news_layout.setVisibility(View.GONE);
        }
        //圈子
        if (!SimpleUtil.isEmpty(searchVo.qa)) {
            ll_circle_layout.setVisibility(View.VISIBLE);
            loadCircle(searchVo.qa);
        } else {
            ll_circle_layout.setVisibility(View.GONE);
        }
    }

    /**
     * The container is cleared first so a repeat search does not append to the previous rows. Each
     * row is inflated from item_store_v2 and forced to full width and a 150dp height, converted to
     * pixels by dip2px. Each row's tag strip is emptied and refilled with one item_tags view per
     * category, and stays empty when the store has none.
     */
    void loadStores(List<StoreVo> storeList) {
        ll_shop_list.removeAllViews();
        for (final StoreVo store : storeList) {
            View view = UiUtil.makeView(activity, R.layout.item_store_v2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dip2px(activity, 150));
            view.setLayoutParams(lp);
            TextView tv_title = view.findViewById(R.id.tv_title);
            TextView tv_address = view.findViewById(R.id.tv_address);
            TextView tv_distance = view.findViewById(R.id.tv_distance);
            BaseRatingBar ratingbar = view.findViewById(R.id.ratingbar);
            ImageView iv_thumb = view.findViewById(R.id.iv_thumb);
            ImageView ci_avatar = view.findViewById(R.id.ci_avatar);
            LinearLayout ll_tags = view.findViewById(R.id.ll_tags);
            tv_title.setText(store.title);
            tv_address.setText(store.address);
            tv_distance.setText(store.distance);
            ratingbar.setRating(store.rating_star);
            SimpleUtil.imageLoader(iv_thumb, store.thumb);
            SimpleUtil.imageLoader(ci_avatar, store.logo);
            ll_tags.removeAllViews();
            if (!SimpleUtil.isEmpty(store.category_list)) {
                for (TagVo tag : store.category_list) {
                    View tagView = UiUtil.makeView(ll_tags.getContext(), R.layout.item_tags);
                    TextView tv_tag = tagView.findViewById(R.id.tv_tag);
                    tv_tag.setText(tag.name);
                    ll_tags.addView(tagView);
                }
            }
            // store is final so the listener can capture it. A tap opens the store page with the
            // id passed as a string; for example, id 42 becomes "42".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.newIntent(activity)
                            .to(StoreIndexV3Activity.class)
                            .putString("id", "" + store.id)
                            .launch();
                }
            });
            ll_shop_list.addView(view);
        }
        // This listener is replaced on every load and reads the box at tap time. So text edited
        // after the last search, without pressing Enter, is what the list screen will search for.
        tv_shop_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyWord = et_search_content.getText().toString().trim();
                Router.newIntent(activity)
                        .putString("0", keyWord)
                        .putString("1", "3")
                        .to(SearchResultListActivity.class)
                        .launch();
            }
        });
    }

    /**
     * Follows the same pattern as loadStores, with item_home_news rows kept at their layout's own
     * height. A tap passes the whole NewsVo to SimpleUtil.skipByType.
     */
    void loadNews(List<NewsVo> newsList) {
        ll_news_list.removeAllViews();
        for (final NewsVo news : newsList) {
            View view = UiUtil.makeView(activity, R.layout.item_home_news);
            TextView title_tv = view.findViewById(R.id.title_tv);
            TextView intro_tv = view.findViewById(R.id.intro_tv);
            TextView time_tv = view.findViewById(R.id.time_tv);
            ImageView pic_iv = view.findViewById(R.id.pic_iv);
            SimpleUtil.imageLoader(pic_iv, news.thumb);
            title_tv.setText(news.title);
            intro_tv.setText(news.desc);
            time_tv.setText(news.create_time);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleUtil.skipByType(activity, news);
                }
            });
            ll_news_list.addView(view);
        }
        // Type "2" makes SearchResultListActivity build its news adapter.
        tv_news_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyWord = et_search_content.getText().toString().trim();
                Router.newIntent(activity)
                        .putString("0", keyWord)
                        .putString("1", "2")
                        .to(SearchResultListActivity.class)
                        .launch();
            }
        });
    }

    /**
     * Fills each item_circle row with the avatar and image (both loaded by
     * SimpleUtil.imageLoader), plus the nickname, title, description, comment count and time. A
     * tap passes the whole CircleVo to SimpleUtil.skipByType.
     */
    void loadCircle(List<CircleVo> circleList) {
        ll_circle_list.removeAllViews();
        for (final CircleVo circle : circleList) {
            View view = UiUtil.makeView(activity, R.layout.item_circle);
            TextView qa_user_nick = view.findViewById(R.id.qa_user_nick);
            TextView qa_title_tv = view.findViewById(R.id.qa_title_tv);
            TextView qa_content_tv = view.findViewById(R.id.qa_content_tv);
            TextView qa_comment_tv = view.findViewById(R.id.qa_comment_tv);
            TextView qa_time_tv = view.findViewById(R.id.qa_time_tv);
            CircleImageView qa_user_avatar = view.findViewById(R.id.qa_user_avatar);
            ImageView qa_image_iv = view.findViewById(R.id.qa_image_iv);
            SimpleUtil.imageLoader(qa_user_avatar, circle.avatar);
            SimpleUtil.imageLoader(qa_image_iv, circle.thumb);
            qa_user_nick.setText(circle.nickname);
            qa_title_tv.setText(circle.title);
            qa_content_tv.setText(circle.desc);
            qa_comment_tv.setText(circle.comment_num);
            qa_time_tv.setText(circle.create_time);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleUtil.skipByType(activity, circle);
                }
            });
            ll_circle_list.addView(view);
        }
        // Type "1" makes SearchResultListActivity build its circle adapter.
        tv_circle_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyWord = et_search_content.getText().toString().trim();
                Router.newIntent(activity)
                        .putString("0", keyWord)
                        .putString("1", "1")
                        .to(SearchResultListActivity.class)
                        .launch();
            }
        });
    }

    /**
     * Undoes the EventBus registration made in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

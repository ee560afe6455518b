/*
 * Shows one kind of saved item per adapter instance, either stores, news or circle posts, chosen
 * by the type given at construction. The multi-type delegate returns that single type for every
 * entity, so all rows use the same registered layout. convert then dispatches to the matching
 * convertTypeN, which only binds items of the expected model class. Store rows also size their
 * thumbnail from the screen width and rebuild their tag chips from category_list.
 */
package com.hx100.chexiaoer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BaseVo;
import com.hx100.chexiaoer.model.CircleVo;
import com.hx100.chexiaoer.model.NewsVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.model.TagVo;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.CircleImageView;
import com.hx100.chexiaoer.widget.WarpLinearLayout;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;

/**
 * 我的收藏
 */

public class MyCollectAdapter extends BaseQuickAdapter<BaseVo, BaseViewHolder> {
    /**
     * View type used for every row: 0 for store, 1 for news, 2 for circle. It is read by the
     * delegate each time a row's type is looked up.
     */
    public int type;

    public MyCollectAdapter(int type) {
        // No layout is passed here because the delegate supplies one per registered type.
        super(null);
        this.type = type;
        setMultiTypeDelegate(new MultiTypeDelegate<BaseVo>() {
            @Override
            protected int getItemType(BaseVo entity) {
                return MyCollectAdapter.this.type;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(0, R.layout.item_store)
                .registerItemType(1, R.layout.item_home_news)
                .registerItemType(2, R.layout.item_circle);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseVo item) {
        switch (helper.getItemViewType()) {
            case 0:
                convertType0(helper, item);
                break;
            case 1:
                convertType1(helper, item);
                break;
            case 2:
                convertType2(helper, item);
                break;
            default:
                break;
        }
    }

    private void convertType0(BaseViewHolder helper, BaseVo item) {
        // An item of any other class is skipped, leaving the row's views as the layout or a
        // recycled row left them.
        if (item instanceof StoreVo) {
            StoreVo vo = (StoreVo) item;
            helper.setText(R.id.tv_title, vo.title)
                    .setText(R.id.tv_address, vo.address)
                    .setText(R.id.tv_distance, "约" + vo.distance)
                    .setText(R.id.tv_description, vo.desc)
                    .addOnClickListener(R.id.layout_distance);
            // The verify badge shows only when certified is 1, and taps on layout_distance go to
            // the child-click listener.
            helper.setVisible(R.id.iv_verify_store, vo.certified == 1);
            // 店铺图片宽为屏幕宽度去掉两侧边距后的1/3，高为宽的2/3
            ViewGroup.LayoutParams params = helper.getView(R.id.iv_thumb).getLayoutParams();
            int margin = mContext.getResources().getDimensionPixelSize(R.dimen.theme_margin);
            // With a 1080 px screen and a 30 px theme_margin, width is (1080 - 60) / 3 = 340, and
            // height is 340 * 2 / 3 = 226 after integer division.
            params.width = (AppUtils.getWidth(mContext) - margin * 2) / 3;
            params.height = params.width * 2 / 3;
            helper.getView(R.id.iv_thumb).setLayoutParams(params);

            TextView tv_description = (TextView) helper.getView(R.id.tv_description);
            // An empty or null desc hides the description so it leaves no gap.
            tv_description.setVisibility(TextUtils.isEmpty(vo.desc) ? View.GONE : View.VISIBLE);

            ((BaseRatingBar) helper.getView(R.id.ratingbar)).setRating(vo.rating_star);
            SimpleUtil.imageLoaderTest((ImageView) helper.getView(R.id.iv_thumb), vo.thumb, R.drawable.system_image_shop);
            SimpleUtil.imageLoaderTest((ImageView) helper.getView(R.id.ci_avatar), vo.logo, R.drawable.system_image_user);
            WarpLinearLayout ll_tags = ((WarpLinearLayout) helper.getView(R.id.ll_tags));
            addTagsView(ll_tags, vo);
        }
    }

    private void addTagsView(WarpLinearLayout ll_tags, StoreVo vo) {
        // Clearing first matters because a recycled row still holds the previous store's chips;
        // when category_list is empty the row ends with none.
        ll_tags.removeAllViews();
        if (SimpleUtil.isEmpty(vo.category_list)) return;
        for (TagVo tag : vo.category_list) {
            // One item_tags view is inflated per tag, in list order, with the tag's name as its
            // text.
            View tagView = UiUtil.makeView(ll_tags.getContext(), R.layout.item_tags);
            TextView tv_tag = (TextView) tagView.findViewById(R.id.tv_tag);
            tv_tag.setText(tag.name);
            ll_tags.addView(tagView);
        }
    }

    private void convertType1(BaseViewHolder helper, BaseVo item) {
        if (item instanceof NewsVo) {
            NewsVo vo = (NewsVo) item;
            helper.setText(R.id.title_tv, vo.title).setText(R.id.intro_tv, vo.desc)
                    .setText(R.id.time_tv, vo.create_time);
            SimpleUtil.imageLoader((ImageView) helper.getView(R.id.pic_iv), vo.thumb);
        }
    }

    private void convertType2(BaseViewHolder helper, BaseVo item) {
        if (item instanceof CircleVo) {
            CircleVo vo = (CircleVo) item;
            // Circle rows bind nickname, title, desc, comment count and time, then load avatar
            // into the round image and thumb into the content image.
            helper.setText(R.id.qa_user_nick, vo.nickname)
                    .setText(R.id.qa_title_tv, vo.title)
                    .setText(R.id.qa_content_tv, vo.desc)
                    .setText(R.id.qa_comment_tv, vo.comment_num)
                    .setText(R.id.qa_time_tv, vo.create_time);
            SimpleUtil.imageLoader((CircleImageView) helper.getView(R.id.qa_user_avatar), vo.avatar);
            SimpleUtil.imageLoader((ImageView) helper.getView(R.id.qa_image_iv), vo.thumb);
        }
    }
}

/*
 * Builds home-page sections. Each IndexNewVo shows a top image beside a nested vertical list of
 * entry rows bound by NewHomePageChildAdapter. The image height is the number of rows times
 * LINEHEIGHT. LINEHEIGHT is a public static recomputed here on every bind and read by both child
 * adapters. A bind here must therefore run before theirs for them to size against the current
 * screen width.
 */
package com.hx100.chexiaoer.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.IndexNewVo;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.yancy.gallerypick.utils.ScreenUtils;

public class NewHomePageAdapter extends BaseQuickAdapter<IndexNewVo, BaseViewHolder> {
    /**
     * Holds 100 only until the first section is bound.
     */
    public static int LINEHEIGHT = 100;

    @Override
    protected void convert(BaseViewHolder helper, IndexNewVo homeData) {
        // A section with no items returns before anything is set, so a reused holder keeps the
        // previous section's content.
        if (SimpleUtil.isEmpty(homeData.items)) {
            return;
        }
        int num = homeData.items.size();
        int width  = ScreenUtils.getScreenWidth(mContext);
        // For example, a 1080 px screen gives 1080/8-20 = 115 px per row.
        LINEHEIGHT = width/8-20;
        ImageView topImage = (ImageView) helper.getView(R.id.topImage);

        Glide.with(mContext)
                .load(homeData.image).into(topImage);

        ViewGroup.LayoutParams lp = topImage.getLayoutParams();
        // Makes the image as tall as the nested list. For example, 3 rows at 115 px give 345 px.
        lp.height = LINEHEIGHT * num;
        topImage.setLayoutParams(lp);
        RecyclerView rightImgRecyc = helper.getView(R.id.right_recyc);
        // A new layout manager and child adapter are made on each bind, replacing whatever a
        // reused holder carried.
        rightImgRecyc.setLayoutManager(new LinearLayoutManager(mContext));
        NewHomePageChildAdapter adapter = new NewHomePageChildAdapter(activity);
        rightImgRecyc.setAdapter(adapter);
        adapter.addData(homeData.items);


    }

    private Activity activity;

    public NewHomePageAdapter(Activity activity) {
        super(R.layout.item_homepage_new);
        this.activity = activity;
    }
}

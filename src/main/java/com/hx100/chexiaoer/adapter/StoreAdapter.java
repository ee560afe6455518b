/*
 * Binds store entries to item_store rows: text fields, a star rating, a thumbnail sized from the
 * screen width, images chosen by App.oldversion, and two strips built at bind time for category
 * tags and brand logos. Taps on the distance area and the evaluate view are registered with the
 * base adapter, so the host's item-child click listener receives them.
 */
package com.hx100.chexiaoer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.chexiaoer.App;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CarIndexVo;
import com.hx100.chexiaoer.model.StoreVo;
import com.hx100.chexiaoer.model.TagVo;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.WarpLinearLayout;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;

public class StoreAdapter extends BaseQuickAdapter<StoreVo,BaseViewHolder> {

    private int type = 0;



    public StoreAdapter() {
        super(R.layout.item_store);
    }

    public StoreAdapter(int type) {
        super(R.layout.item_store);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreVo item) {
        // Distance gets a "约" prefix, so a distance of "2km" shows as "约2km".
        helper.setText(R.id.tv_title,item.title)
                .setText(R.id.tv_address,item.address)
                .setText(R.id.tv_distance,"约"+item.distance)
                .addOnClickListener(R.id.layout_distance)
                .setText(R.id.tv_description,item.desc);
        LinearLayout tv_description = (LinearLayout) helper.getView(R.id.layout_description);
        // Hides the whole description block when desc is null or empty, so no blank line is shown.
        tv_description.setVisibility(TextUtils.isEmpty(item.desc)?View.GONE:View.VISIBLE );
        helper.addOnClickListener(R.id.tv_evaluate);
        // The verified badge shows only when certified equals 1; any other value hides it.
        helper.setVisible(R.id.iv_verify_store,item.certified == 1);


        BaseRatingBar ratingBar = helper.getView(R.id.ratingbar);
        ratingBar.setRating(item.rating_star);

        ViewGroup.LayoutParams lp = helper.getView(R.id.iv_thumb).getLayoutParams();
        // Thumbnail width is a third of the screen less both theme margins, and its height is two
        // thirds of that width. On a 1080-px screen with a 30-px margin, (1080 - 60) / 3 = 340
        // wide and 340 * 2 / 3 = 226 high after integer division.
        lp.width = (AppUtils.getWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.theme_margin)*2)/3;
        lp.height = lp.width*2/3;
        helper.getView(R.id.iv_thumb).setLayoutParams(lp);

        // When App.oldversion is set, the thumbnail loads thumb and an avatar is shown from logo;
        // otherwise the thumbnail loads icon and the avatar's visibility is left as it is. The
        // fallback drawables appear when the address is null.
        if(App.oldversion) {
            Glide.with(this.mContext).load(item.thumb).fallback(R.drawable.system_image_shop).into((ImageView) helper.getView(R.id.iv_thumb));
            Glide.with(this.mContext).load(item.logo).fallback(R.drawable.system_image_user).into((ImageView) helper.getView(R.id.ci_avatar));
            helper.setVisible(R.id.ci_avatar,true );
        }else {
            Glide.with(this.mContext).load(item.icon).fallback(R.drawable.system_image_shop).into((ImageView) helper.getView(R.id.iv_thumb));

        }

        WarpLinearLayout ll_tags = (WarpLinearLayout) helper.getView(R.id.ll_tags);
        LinearLayout ll_logos = (LinearLayout) helper.getView(R.id.ll_logos);
        addTagsView(ll_tags,item);
        addLogosView(ll_logos,item);
    }


    /**
     * Rebuilds the tag strip from category_list with one inflated item_tags view per tag. Removal
     * runs before the emptiness check, so an empty list leaves the strip blank.
     */
    private void addTagsView(WarpLinearLayout ll_tags,StoreVo item) {
        ll_tags.removeAllViews();
        if (SimpleUtil.isEmpty(item.category_list)) {
            return;
        }
        for (TagVo tag:item.category_list) {
            View view = UiUtil.makeView(ll_tags.getContext(), R.layout.item_tags);
            TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);
            tv_tag.setText(tag.name);
            // The tag background is picked by exact name: "加油" gets yellow, "加气" gets blue, and
            // any other name gets green.
            if (tag.name.equals("加油")){
                tv_tag.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.back_tag_yellow));
            }else if (tag.name.equals("加气")){
                tv_tag.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.back_tag_blue));
            }else {
                tv_tag.setBackgroundDrawable(App.getContext().getResources().getDrawable(R.drawable.back_tag_green));
            }
            ll_tags.addView(view);
        }
    }

    /**
     * Each brand adds one item_brand_store view whose image Glide loads from the brand's logo. A
     * missing ll_logos view skips the step entirely.
     */
    private void addLogosView(LinearLayout ll_logos,StoreVo item) {
        // The logos are cleared first because rows are recycled. A null brands_list leaves no
        // logos at all.
        if(ll_logos == null) {
            return;
        }
        ll_logos.removeAllViews();
        if(item.brands_list == null) {
            return;
        }
        for (CarIndexVo.Brand brand:item.brands_list) {
            View view = UiUtil.makeView(ll_logos.getContext(), R.layout.item_brand_store);
            Glide.with(this.mContext).load(brand.logo).into((ImageView) view.findViewById(R.id.iv_brand_store));
            ll_logos.addView(view);
        }
    }


}

/*
 * Binds store reviews: time, text, star rating, reviewer avatar and name, and a nine-grid of
 * photos. One shared NineGridImageViewAdapter loads each photo. On a tap it opens
 * ImageScannerActivity with the full list under key "0" and the tapped index, as a string, under
 * key "1", so the target must read them by those keys. The single-photo size is computed once,
 * from the screen width.
 */
package com.hx100.chexiaoer.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.App;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CommentItemVo;
import com.hx100.chexiaoer.ui.activity.ImageScannerActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.ninegridimageview.NineGridImageView;
import com.hx100.chexiaoer.widget.ninegridimageview.NineGridImageViewAdapter;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;

import java.io.Serializable;
import java.util.List;

public class StoreCommentAdapter extends BaseQuickAdapter<CommentItemVo, BaseViewHolder> {

    /**
     * Pixel size used when a review has a lone photo; set once in the constructor.
     */
    int singleImgSize = 0;

    public StoreCommentAdapter() {
        super(R.layout.item_store_comment);
        // Screen width minus 70 dp: on a 1080-px screen where 70 dp converts to 210 px, this gives
        // 870.
        singleImgSize = AppUtils.getWidth(App.getContext()) - AppUtils.dip2px(App.getContext(), 70);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentItemVo item) {
        helper.setText(R.id.tv_time, item.rating_time)
                .setText(R.id.tv_comment, item.comment);

        BaseRatingBar ratingBar = helper.getView(R.id.ratingbar);
        ratingBar.setRating(item.rating_star);

        // Avatar and name are set only when a user is attached. Without a user these views are
        // cleared.
        if (item.user != null) {
            ImageView ci_avatar = (ImageView) helper.getView(R.id.ci_avatar);
            SimpleUtil.imageLoader(ci_avatar,item.user.avatar);
            TextView tv_name = (TextView) helper.getView(R.id.tv_name);
            tv_name.setText(item.user.name);
        } else {
            helper.setImageDrawable(R.id.ci_avatar, null)
                    .setText(R.id.tv_name, "");
        }
        NineGridImageView ngiv_list = (NineGridImageView) helper.getView(R.id.ngiv_list);
        ngiv_list.setAdapter(nineGridImageViewAdapter);
        ngiv_list.setSingleImgSize(singleImgSize);
        ngiv_list.setImagesData(item.pics);
    }

    /**
     * Holds no per-row state, since each call receives the image address or list it needs as
     * arguments, so one instance serves every row.
     */
    NineGridImageViewAdapter nineGridImageViewAdapter = new NineGridImageViewAdapter<String>() {
        @Override
        protected void onDisplayImage(Context context, ImageView imageView, String s) {
            SimpleUtil.imageLoader(imageView,s);
        }

        @Override
        protected void onItemImageClick(Context context, ImageView imageView, int index,
                                        List<String> list) {
            super.onItemImageClick(context, imageView, index, list);
            // The context is cast to Activity, so the grid must live in an Activity context. The
            // list is sent as Serializable, and the index as a string, so index 2 arrives as "2".
            Router.newIntent((Activity) context)
                    .putSerializable("0", (Serializable) list)
                    .putString("1", Integer.toString(index))
                    .to(ImageScannerActivity.class)
                    .launch();
        }
    };


}

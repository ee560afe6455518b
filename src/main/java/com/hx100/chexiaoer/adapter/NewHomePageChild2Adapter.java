/*
 * Shows each entry of a home row as an image exactly LINEHEIGHT tall. A tap passes a login check,
 * then a location-permission check, and only then converts the entry to a BaseIndexVo.
 * SimpleUtil.skipByType then dispatches it together with the entry's android field.
 */
package com.hx100.chexiaoer.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BaseIndexVo;
import com.hx100.chexiaoer.model.IndexNewVo;
import com.hx100.chexiaoer.utils.PermissionRequest;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.yanzhenjie.permission.Permission;

public class NewHomePageChild2Adapter extends BaseQuickAdapter<IndexNewVo.Ttems, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, final IndexNewVo.Ttems item) {
        if (item == null) {
            return;
        }
        ImageView image = helper.getView(R.id.image);
        ViewGroup.LayoutParams lp = image.getLayoutParams();
        lp.height = NewHomePageAdapter.LINEHEIGHT;
        image.setLayoutParams(lp);

        Glide.with(mContext).load(item.thumb).into((ImageView) helper.getView(R.id.image));
        // The listener is replaced on each bind and captures this row's item, so a reused view
        // opens the entry it currently shows.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // need_userinfo 1 requires a logged-in user, and other values skip this check.
                // Without a login the tap only opens the login screen.
                if (item.need_userinfo == 1 && !SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                    return;
                }
                // Location permission is checked on every tap, whatever need_userinfo says. When
                // it is missing, the tap only requests it, so the user has to tap again after
                // granting.
                if (SimpleUtil.lacksPermissions(activity, Permission.LOCATION)) {
                    PermissionRequest mPermissionRequest;
                    mPermissionRequest = new PermissionRequest(activity);
                    mPermissionRequest.requestLocationPermission();
                    return;
                }

                BaseIndexVo baseIndexVo = SimpleUtil.changeDataType(item);

                SimpleUtil.skipByType(activity, baseIndexVo, item.android);
            }
        });
    }

    /**
     * Used for login, permission and navigation calls; it is set only through the constructor.
     */
    private Activity activity;

    public NewHomePageChild2Adapter(Activity activity) {
        super(R.layout.item_homepage_new_child);
        this.activity = activity;
    }
}

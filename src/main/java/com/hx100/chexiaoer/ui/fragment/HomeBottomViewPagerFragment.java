/*
 * Shows one banner image in a pager page, built from a BannerVo passed through the fragment
 * arguments. Tapping the image routes by the banner's type: type 112 asks the presenter for a
 * common-problem detail, and any other type goes to SimpleUtil.skipByType. When the presenter
 * returns a CommenProblemVo, onLoadData opens BrowserActivity with that detail and a
 * load_body_flag of 1. Other returned data, or null, is ignored.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BannerVo;
import com.hx100.chexiaoer.model.CommenProblemVo;
import com.hx100.chexiaoer.mvp.p.PFragmentGas;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class HomeBottomViewPagerFragment extends XFragment<PFragmentGas> {
    @BindView(R.id.img_bottom_viewpager)
    ImageView img_bottom_viewpager;
    /**
     * Read back from the arguments in initData, and instance is the only shown place that stores
     * it.
     */
    private BannerVo serverVo;

    @Override
    public PFragmentGas newP() {
        return new PFragmentGas();
    }

    public static HomeBottomViewPagerFragment instance(BannerVo serverVo) {

        HomeBottomViewPagerFragment frg = new HomeBottomViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bannerVo", serverVo);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_bottom_view_pager;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // This assumes the fragment was built with instance, since without arguments the lookup
        // here fails.
        serverVo = (BannerVo) getArguments().getSerializable("bannerVo");
        SimpleUtil.imageLoader(img_bottom_viewpager, serverVo.thumb);
        img_bottom_viewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initRouter();
            }
        });
    }


    private void initRouter() {
        Log.i("tag_XDroid_Net", "test=========viewpager");
        // For type 112 the link is used as a lookup key for the presenter, not as a place to
        // navigate to.
        if (serverVo.type == 112) {
            getP().getHomeBannerCommonProblemDetail(serverVo.link);
        } else {
            SimpleUtil.skipByType(activity, serverVo);
        }
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // The base handler runs before this null check, so it sees null data as well.
        if (data == null) {
            return;
        }
        if (data instanceof CommenProblemVo) {
            CommenProblemVo detail = (CommenProblemVo) data;
            Router.newIntent(activity)
                    .putSerializable("CommenProblemVo", detail)
                    .putInt("load_body_flag", 1)
                    .to(BrowserActivity.class)
                    .launch();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Always passes true, whatever the pager reports, so the base class treats this page as
        // visible.
        super.setUserVisibleHint(true);
    }
}

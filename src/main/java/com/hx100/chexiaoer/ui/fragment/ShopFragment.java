package com.hx100.chexiaoer.ui.fragment;

import com.hx100.chexiaoer.R;

/**
 * 商城: the main tab page with the mall's web page.
 */
public class ShopFragment extends WebTabFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    protected String getUrl() {
        return "https://html.carweb.example/wechat/#/home/homepage";
    }
}

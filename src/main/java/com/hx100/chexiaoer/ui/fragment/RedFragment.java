package com.hx100.chexiaoer.ui.fragment;

import com.hx100.chexiaoer.R;

/**
 * 红包: the main tab page with the red envelope web page (also reached from the home page's
 * "more" through the "home_more_skip" event).
 */
public class RedFragment extends WebTabFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_red;
    }

    @Override
    protected String getUrl() {
        return "https://html.carweb.example/redEnvelopes";
    }
}

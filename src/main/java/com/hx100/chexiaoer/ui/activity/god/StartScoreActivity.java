/*
 * Shows a fixed page of star-rating rules: a title bar in the dark theme colour with a back
 * action, and the rules text in one TextView.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.widget.TitleBar;

public class StartScoreActivity extends XActivity {
    /**
     * The leading newlines and the blank lines between the numbered rules give the TextView its
     * vertical spacing. initData sets this string unchanged.
     */
    String text = "\n" +
            "\n" +
            "①  星级为5星制。初始星级为5星，满分为5星，小于3星的系统不再派送≥5公里的订单，低于2星的则需要重新培训。培训结束后恢复星级为3星。\n" +
            "\n" +
            "\n" +
            "②  计算近100单的平均星级评价，不足100单以实际单数计算，超过100单计算最近的星级。\n" +
            "\n" +
            "\n" +
            "③  有效投诉一次扣0.5星（有效投诉为用户直接拨打客服电话进行投诉，客服求证后），有责取消一次直接扣0.2星，司机人证不符直接封停账号。\n" +
            "\n" +
            "\n" +
            "④  星级每日0：00更新；星级前40单统一为5星；\n";
    @BindView(R.id.god_start_score_text)
    TextView godStartScoreText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_start_score;
    }

    @Override
    public IPresent newP() {
        // This page uses no presenter.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The status bar and the title bar background share #323A4E, so the top of the screen
        // reads as one band.
        setStateColor("#323A4E");
        TitleBar mTitleBar = new TitleBar(this, -1);
        mTitleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        mTitleBar.back();
        mTitleBar.setTitle("星级评分规则");
        godStartScoreText.setText(text);
    }
}

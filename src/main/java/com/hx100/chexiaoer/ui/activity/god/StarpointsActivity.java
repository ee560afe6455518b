/*
 * Shows the service star rating: the overall score, a rating bar, two tip lines and the order
 * count for each star level from 1 to 5. initData sets up the title bar, whose right button opens
 * StartScoreActivity, and then asks StartPointP for data. onReciveData fills every view from one
 * StartPointVo.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.hedgehog.ratingbar.RatingBar;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.StartPointVo;
import com.hx100.chexiaoer.mvp.p.StartPointP;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.widget.TitleBar;

/**
 * 
*  服务星级分
 */
public class StarpointsActivity extends XActivity<StartPointP> {


    @BindView(R.id.god_startcount_in_page_StartpointA)
    TextView godStartcountInPageStartpointA;
    @BindView(R.id.god_tv_1_in_page_StartpointA)
    TextView godTv1InPageStartpointA;
    @BindView(R.id.god_tv_2_in_page_StartpointA)
    TextView godTv2InPageStartpointA;
    @BindView(R.id.god_start_5_number)
    TextView godStart5Number;
    @BindView(R.id.god_start_4_number)
    TextView godStart4Number;
    @BindView(R.id.god_start_3_number)
    TextView godStart3Number;
    @BindView(R.id.god_start_2_number)
    TextView godStart2Number;
    @BindView(R.id.god_start_1_number)
    TextView godStart1Number;
    @BindView(R.id.ratingbar_in_page_StartpointA)
    RatingBar ratingbarInPageStartpointA;

    @Override
    public int getLayoutId() {
        return R.layout.activity_starpoints;
    }

    @Override
    public StartPointP newP() {
        return new StartPointP();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setStateColor("#323A4E");
        TitleBar titleBar = new TitleBar(this, -1);
        titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
        titleBar.back();
        titleBar.setTitle("星级分");
        titleBar.showRight("星级规则", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.newIntent(StarpointsActivity.this)
                        .to(StartScoreActivity.class).launch();
            }
        });
        getP().getData();
    }


    public void onReciveData(StartPointVo data) {
        godStartcountInPageStartpointA.setText(data.score);
        // score is a numeric string that is shown as text and also parsed as the star value. For
        // example, "4.5" gives 4.5 stars. Non-numeric text throws NumberFormatException.
        ratingbarInPageStartpointA.setStar(Float.parseFloat(data.score));
        // words_tips must hold at least two entries.
        godTv1InPageStartpointA.setText(data.words_tips.get(0));
        godTv2InPageStartpointA.setText(data.words_tips.get(1));

        // Reads exactly five scoreNum entries and places each one by its score field, not by its
        // position, so the entries may come in any order. A level with no matching entry keeps its
        // layout text. Fewer than five entries throws IndexOutOfBoundsException.
        for (int i = 0; i < 5; i++) {
            if (data.scoreNum.get(i).score == 5) {
                godStart5Number.setText(data.scoreNum.get(i).num + "单");
            }
            if (data.scoreNum.get(i).score == 4) {
                godStart4Number.setText(data.scoreNum.get(i).num + "单");
            }
            if (data.scoreNum.get(i).score == 3) {
                godStart3Number.setText(data.scoreNum.get(i).num + "单");
            }
            if (data.scoreNum.get(i).score == 2) {
                godStart2Number.setText(data.scoreNum.get(i).num + "单");
            }
            if (data.scoreNum.get(i).score == 1) {
                godStart1Number.setText(data.scoreNum.get(i).num + "单");
            }

        }
    }
}

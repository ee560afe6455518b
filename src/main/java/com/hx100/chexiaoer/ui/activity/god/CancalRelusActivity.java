/*
 * Shows the screen titled 取消规则 (cancellation rules) from its layout, with a title bar and status
 * bar in the same dark color and a back action; it loads no data.
 */
package com.hx100.chexiaoer.ui.activity.god;

import android.graphics.Color;
import android.os.Bundle;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.widget.TitleBar;

public class CancalRelusActivity extends XActivity{
    @Override
    public int getLayoutId() {
        return R.layout.activity_cancal_relus;
    }

    @Override
    public IPresent newP() {
        // No presenter is made here, and nothing in this class calls getP().
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
      TitleBar titleBar=new TitleBar(this,-1);
      titleBar.setBroundGroundColor(Color.parseColor("#323A4E"));
      titleBar.back();
      titleBar.setTitle("取消规则");
      setStateColor("#323A4E");
    }
}

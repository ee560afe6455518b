/*
 * Hosts a web page in an AgentWeb view that fills the bound container and shows AgentWeb's default
 * progress indicator. The starting intent supplies the address and an optional title under the
 * keys held in URL and TITLE.
 */
package com.hx100.chexiaoer.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.hx100.baselib.base.BaseActivity;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.TitleBar;
import com.just.agentweb.AgentWeb;

public class AgentBrowserActivity extends BaseActivity {
    @BindView(R.id.constraint_layout)
    FrameLayout constraint_layout;
    /**
     * Intent extra keys, not values: callers put the address under "0" and the title under "1".
     */
    public static String URL = "0";
    public static String TITLE = "1";
    private AgentWeb agentWeb;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agent_browser;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        TitleBar titleBar = new TitleBar(this);
        String intentTitle = getIntent().getStringExtra(TITLE);
        // Without a title extra the TitleBar keeps whatever title it starts with.
        if (intentTitle != null) {
            titleBar.setTitle(intentTitle);
        }
        titleBar.back();
        String url = getIntent().getStringExtra(URL);
        // The -1, -1 layout params are MATCH_PARENT in both directions, so the web view fills the
        // container.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(constraint_layout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
    }

    class AndroidInterface {
        AndroidInterface(Context context, AgentWeb agent) {
        }
    }
}

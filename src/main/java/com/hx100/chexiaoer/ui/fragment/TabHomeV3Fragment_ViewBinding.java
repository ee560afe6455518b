/*
 * Connects TabHomeV3Fragment to its inflated layout. The constructor finds each required view and
 * stores it in the fragment's field, then wires the scan, message and search views to the
 * fragment's click methods through debouncing listeners. The clicked views are kept in private
 * fields so unbind can detach their listeners and drop every reference. unbind may run only once
 * per instance.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class TabHomeV3Fragment_ViewBinding<T extends TabHomeV3Fragment> implements Unbinder {
    /**
     * Fragment being bound; set to null by unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Views that carry click listeners, kept only so unbind can remove those listeners.
     */
    private View view2131296794;
    private View view2131297156;
    private View view2131297651;

    @UiThread
    public TabHomeV3Fragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that failure.
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.stateControllerView = Utils.findRequiredViewAsType(source, R.id.xsc_content, "field 'stateControllerView'", XStateController.class);
        target.ll_server_category = Utils.findRequiredViewAsType(source, R.id.ll_server_category, "field 'll_server_category'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClickScan'");
        view2131296794 = view;
        // The debouncing listener suppresses repeat clicks in quick succession, then forwards the
        // click to the fragment's annotated method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickScan(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_message, "method 'onClickMessage'");
        view2131297156 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMessage(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search_content, "method 'onClickSearch'");
        view2131297651 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearch(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ll_title = null;
        target.tv_message_count = null;
        target.banner = null;
        target.smartRefreshLayout = null;
        target.stateControllerView = null;
        target.ll_server_category = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // captures the fragment, and the views would otherwise keep it reachable.
        view2131296794.setOnClickListener(null);
        view2131296794 = null;
        view2131297156.setOnClickListener(null);
        view2131297156 = null;
        view2131297651.setOnClickListener(null);
        view2131297651 = null;

        this.target = null;
    }
}

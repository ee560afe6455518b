/*
 * Connects the home tab fragment to its inflated layout. The constructor looks up eight views by
 * id and writes them into the fragment's fields, then gives four more views click listeners that
 * call the fragment's handlers. unbind must run once after construction: it nulls those fields and
 * detaches the listeners. Because this class writes the fields and calls the handlers directly,
 * none of them can be private.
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

public class TabHomeV4Fragment_ViewBinding<T extends TabHomeV4Fragment> implements Unbinder {
  /**
   * Set by the constructor and nulled as the last step of unbind; a null value is how unbind
   * detects that it already ran.
   */
  protected T target;

  /**
   * Holds the scan icon view only so unbind can remove its listener; the next three fields do the
   * same for the scan text, the message row and the search box.
   */
  private View view2131296794;

  private View view2131297648;

  private View view2131297156;

  private View view2131297651;

  /**
   * Each required lookup throws if its id is missing from source, and a typed lookup also throws
   * if the view has another type. A layout change can therefore stop binding midway, with only the
   * earlier fields filled.
   */
  @UiThread
  public TabHomeV4Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tv_message_count = Utils.findRequiredViewAsType(source, R.id.tv_message_count, "field 'tv_message_count'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.stateControllerView = Utils.findRequiredViewAsType(source, R.id.xsc_content, "field 'stateControllerView'", XStateController.class);
    target.ll_server_category = Utils.findRequiredViewAsType(source, R.id.ll_server_category, "field 'll_server_category'", LinearLayout.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.ll_img_arry = Utils.findRequiredViewAsType(source, R.id.ll_img_arry, "field 'll_img_arry'", LinearLayout.class);
    target.ll_middle_adv = Utils.findRequiredViewAsType(source, R.id.ll_middle_adv, "field 'll_middle_adv'", LinearLayout.class);
    // The scan icon and the scan text go to two different handlers, onClickScan and scan.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClickScan'");
    view2131296794 = view;
    // The debouncing listener ignores further clicks until a re-enable step posted on the first
    // click has run on the main thread, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "method 'scan'");
    view2131297648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan(p0);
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

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws here, because the last step below nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_message_count = null;
    target.banner = null;
    target.smartRefreshLayout = null;
    target.stateControllerView = null;
    target.ll_server_category = null;
    target.tv_balance = null;
    target.ll_img_arry = null;
    target.ll_middle_adv = null;

    // Each anonymous listener captures the fragment, so clearing it stops the view from keeping
    // the fragment reachable.
    view2131296794.setOnClickListener(null);
    view2131296794 = null;
    view2131297648.setOnClickListener(null);
    view2131297648 = null;
    view2131297156.setOnClickListener(null);
    view2131297156 = null;
    view2131297651.setOnClickListener(null);
    view2131297651 = null;

    this.target = null;
  }
}

/*
 * Runs the app's main screen: a pager of five fragments switched by a bottom tab bar, with
 * selectMainBar keeping the page, the tab highlight and the status bar style in step through
 * mSelectIndex. initData registers with EventBus, builds the tabs, handles any push payload on the
 * launching intent, prepares the download folder, resumes push for logged-in users and asks the
 * presenter to verify the session. Presenter results come back through onCheckLogin,
 * onCurrentOrderSuccess, onAdvResult, version_check and onLoadData, which picks a handler by the
 * runtime type of the data. EventBus events switch tabs, refresh the unread count and drive the
 * APK download progress dialog.
 */
package com.hx100.chexiaoer.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arcsoft.arcfacedemo.util.SharedPreferencesHelper;
import com.bumptech.glide.Glide;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.net.download.bean.DownloadProgressEvent;
import com.hx100.baselib.net.download.utils.DownloadService;
import com.hx100.baselib.net.download.utils.RetrofitManger;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.App;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.AppAdv;
import com.hx100.chexiaoer.model.BaseIndexVo;
import com.hx100.chexiaoer.model.CommenProblemVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.NoticeVo;
import com.hx100.chexiaoer.model.PermissionPolicyVo;
import com.hx100.chexiaoer.model.PushVo;
import com.hx100.chexiaoer.model.Showindex;
import com.hx100.chexiaoer.model.UncertainimingVo;
import com.hx100.chexiaoer.model.VersionVo;
import com.hx100.chexiaoer.mvp.p.PActivityMainTab;
import com.hx100.chexiaoer.ui.activity.user.MyOrderActivity;
import com.hx100.chexiaoer.ui.activity.user.MyPayRecordActivity;
import com.hx100.chexiaoer.ui.fragment.AccountFlowFragment;
import com.hx100.chexiaoer.ui.fragment.NewHomeFragment;
import com.hx100.chexiaoer.ui.fragment.RedFragment;
import com.hx100.chexiaoer.ui.fragment.ShopFragment;
import com.hx100.chexiaoer.ui.fragment.TabMeFragment;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.CharterUtils;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.CustomViewPager;
import com.hx100.chexiaoer.widget.basepopup.BasePopupWindow;
import com.hx100.chexiaoer.widget.dialog.DownloadDialog;
import com.hx100.chexiaoer.widget.dialog.HomeNoticeDialog;
import com.hx100.chexiaoer.widget.dialog.UncertainTimingDialog;
import com.hx100.chexiaoer.widget.dialog.UncertainTimingMinDialog;
import com.hx100.chexiaoer.widget.popupwindows.AppUpdateWindow;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.yancy.gallerypick.utils.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for every bottom tab container, with PActivityMainTab as its
 * presenter, created in newP.
 */
public class MainTabActivity extends XActivity<PActivityMainTab> implements View.OnClickListener {
    /**
     * Any EventBusVo whose message equals this string makes onMessageRec request the unread
     * message count again.
     */
    public static final String REQUEST_MESSAGE_COUNT = "request_message_count";
    /**
     * Kept so version_check can skip building a second update popup while one is showing, and so
     * the click handler can dismiss it.
     */
    AppUpdateWindow appUpdateWindow;

    @BindView(R.id.vp_main)
    CustomViewPager vp_main;

    @BindView(R.id.ll_tab1)
    LinearLayout ll_tab1;
    @BindView(R.id.ll_tab2)
    LinearLayout ll_tab2;
    @BindView(R.id.ll_tab3)
    LinearLayout ll_tab3;

    @BindView(R.id.ll_tab4)
    LinearLayout ll_tab4;
    @BindView(R.id.ll_tab5)
    LinearLayout ll_tab5;

    @BindView(R.id.ll_red)
    LinearLayout llRed;

    @BindView(R.id.rl_home)
    RelativeLayout rlHome;

    @BindView(R.id.iv_tab1)
    ImageView iv_tab1;
    @BindView(R.id.iv_tab2)
    ImageView iv_tab2;
    @BindView(R.id.iv_tab3)
    ImageView iv_tab3;
    @BindView(R.id.iv_tab4)
    ImageView iv_tab4;
    @BindView(R.id.iv_tab5)
    ImageView iv_tab5;


    @BindView(R.id.iv_red)
    ImageView ivRed;

    @BindView(R.id.tv_tab1)
    TextView tv_tab1;
    @BindView(R.id.tv_tab2)
    TextView tv_tab2;
    @BindView(R.id.tv_tab3)
    TextView tv_tab3;
    @BindView(R.id.tv_tab4)
    TextView tv_tab4;
    @BindView(R.id.tv_tab5)
    TextView tv_tab5;

    @BindView(R.id.tv_red)
    TextView tvRed;
    /**
     * Drawable ids indexed like iv_tabs; index 2 holds the same drawable in both arrays, so the
     * red envelope icon looks the same whether selected or not.
     */
    private int[] iv_resid_normal;
    private int[] iv_resid_select;

    /**
     * These three arrays share indexes with fragmentList; index 2 is the red envelope entry, so
     * the bound tab3 and tab4 views sit at indexes 3 and 4.
     */
    private LinearLayout[] ll_tabs;
    private ImageView[] iv_tabs;
    private TextView[] tv_tabs;

    private List<Fragment> fragmentList;//tab页面数据源
    private List<PermissionPolicyVo> permissionList;
    /**
     * Starts at -1 so the first selectMainBar(0) call in initViews is not skipped by the equality
     * check in selectMainBar.
     */
    private int mSelectIndex = -1;
    private int lastX;
    private int lastY;


    /**
     * Lets fragments observe every touch event that reaches the activity; dispatchTouchEvent
     * ignores the boolean they return.
     */
    public interface FragmentTouchListener {
        boolean onTouchEvent(MotionEvent event);
    }

    /**
     * A plain list, so a fragment stays here until it unregisters, and a listener registered twice
     * is called twice per event.
     */
    private ArrayList<FragmentTouchListener> mFragmentTouchListeners = new ArrayList<>();

    public void registerFragmentTouchListener(FragmentTouchListener listener) {
        mFragmentTouchListeners.add(listener);
    }

    public void unRegisterFragmentTouchListener(FragmentTouchListener listener) {
        mFragmentTouchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners see each event before normal view dispatch but cannot consume it, because
        // their results are discarded and super always runs.
        for (FragmentTouchListener listener : mFragmentTouchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
    @Override
    protected boolean isImmersionBarSpecialEnabled() {
//首页禁用特殊规则
        return false;
    }
    /**
     * Only forwards to super; view binding happens in the single-argument onCreate near the end.
     */
    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState,
                         @Nullable @org.jetbrains.annotations.Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }



    /**
     * Order matters: EventBus registration comes before anything that could post, and initViews
     * builds the tabs and also starts the version and ad requests. The intent's push payload is
     * handled here for a cold start and in onNewIntent for later deliveries.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initViews();
        if(getIntent() != null)
        miPushRec(getIntent());


        // Creates savePath if missing and fixes downloadFile inside it; the update click handler
        // downloads into this file and onDownloadProgressUpdate installs it when done.
        File file = new File(savePath);
        if(!file.exists())
        {
            file.mkdirs();
        }
        downloadFile = new File(file,"car_like.apk");

        //开启消息推送
        int msg_switch = CacheUtil.getSpUtil().getInt("msg_push_switch",1);
        // The switch defaults to 1 when never stored, so push is on unless turned off; stale
        // aliases are cleared before push resumes.
        if(msg_switch == 1 && SimpleUtil.isLogin())
        {
            unserAlias();
            MiPushClient.resumePush(activity, null);
        }

        // Only a logged-in session is checked with the server; onCheckLogin then either logs out
        // or continues with the order and unread checks.
        if (SimpleUtil.isLogin())
        {
            getP().checkLogin();
        }
    }

    /**
     * A status of 0 means the session is rejected: the user's push alias is removed, push is
     * paused, local login is cleared and a toast asks the user to log in again. Any other value
     * requests the current order and the unread count.
     */
    public void onCheckLogin(int sta)
    {
        if(sta == 0)
        {
            MiPushClient.unsetAlias(activity, CacheUtil.getSpUtil().getString("chexiaoer_user_id"), null);
            MiPushClient.pausePush(activity, null);
            SimpleUtil.logout();
            UiUtil.toastImgNo(activity,"您的登陆信息已过期，请重新登陆！");
        }
        else
        {
            getP().getCurrentOrder();
            getMessageUnread();
        }
    }
    public void onCurrentOrderSuccess(int oid)
    {
       // An id of 0 means no open order; otherwise the id is passed as a string, so oid 57 becomes
       // "57".
       if(oid != 0)
       {
           //有未支付的订单
           CharterUtils.start(activity,oid+"");
       }
    }

  //缓存广告图片
  public static final String ADV_JSON = "ADV_JSON";

  /**
   * Built from the app context when the class loads, with a trailing slash so advPath plus a file
   * name forms a full path under internal storage.
   */
  public   static String advPath = App.getContext().getFilesDir().getAbsolutePath()+"/adv/";
  static final int IMAGE_SIZE = 150;

  /**
   * Creates the ad folder if needed, then deletes each file in it, so "no ad" always leaves an
   * empty cache.
   */
  private void deledeFile()
  {
      //删除广告的路径
      File  adv = new File(advPath);
      if(!adv.exists())
      {
          adv.mkdirs();
      }
      File[] listfile =  adv.listFiles();
      for(int i=0;i<listfile.length;i++)
      {
          listfile[i].delete();
      }
  }

    /**
     * Caches at most the first ad in the list. A null chain or an empty list clears the cache and
     * returns. Otherwise the entry is recorded in ADV_JSON and its image is downloaded only if no
     * cached file already has the same name.
     */
    public void onAdvResult(AppAdv  data)
    {
       if(data == null ||  data.sys_adv == null || data.sys_adv.list == null)
       {
           //移除所有
           deledeFile();
           return;
       }
       else if(data.sys_adv.list.size() == 0)
       {
           deledeFile();
           return;
       }
        File  adv = new File(advPath);
        if(!adv.exists())
        {
            adv.mkdirs();
        }
       // The entry is saved before the image check, so ADV_JSON is refreshed even when the image
       // is already cached.
       SharedPreferencesHelper.putString(ADV_JSON,data.sys_adv.list.get(0).toString());
       Log.e("onAdvResult", "onAdvResult: "+ data.sys_adv.list.get(0).toString());

       String  thumb =  data.sys_adv.list.get(0).thumb;
       if(thumb != null)
       {
           // Only the last path segment of thumb is used as the cache key; a thumb ending in
           // "/img/a1.jpg" is stored as "a1.jpg".
           final File ifile =  new File(thumb);
           if(adv.exists())
           {
               File[] listfile =  adv.listFiles();
               // Files examined before a matching name are deleted; on a match the method returns
               // at once, so a cached image is never fetched again.
               for(int i=0;i<listfile.length;i++)
               {
                   if(listfile[i].getName().equals(ifile.getName()))
                   {
                       return;
                   }
                   listfile[i].delete();
               }
           }
           //保存广告的图片
           new Thread(new Runnable() {
               @Override
               public void run() {
                   File  file = null;
                   try {
                       // Glide's get() blocks until the download ends, which is why this runs on
                       // its own thread; the returned file is then copied into advPath under the
                       // thumb's name.
                       file = Glide.with(activity).load(data.sys_adv.list.get(0).thumb).downloadOnly(1024, 2048).get();
                   File advfullname=new File(advPath+File.separator+ifile.getName());
                   FileUtils.copy(file,advfullname);
               } catch (InterruptedException e) {
                   e.printStackTrace();
               } catch (ExecutionException e) {
                   e.printStackTrace();
                   Log.e("onAdvResult", "onAdvResult: "+e.getMessage());
               }
               }
           }).start();
       }


    }
    /**
     * Returns when the push client has no aliases; otherwise each alias that differs from the
     * stored user id is unset, leaving only the current user's alias.
     */
    private void unserAlias() {
        if (SimpleUtil.isEmpty(MiPushClient.getAllAlias(activity))) return;
        //把和当前用户不一致的已设置别名清除掉
        for (int i = 0; i < MiPushClient.getAllAlias(activity).size(); i++) {
            if (!MiPushClient.getAllAlias(activity).get(i).equals(CacheUtil.getSpUtil().getString("chexiaoer_user_id"))) {
                MiPushClient.unsetAlias(activity, MiPushClient.getAllAlias(activity).get(i), null);
            }
        }
        Log.i("PUSH", "push=====" + MiPushClient.getRegId(this) + "_" + MiPushClient.getAllAlias(activity));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_maintab;
    }

    @Override
    public PActivityMainTab newP() {
        return new PActivityMainTab();
    }

    //初始化view
    private void initViews() {
        // List order fixes the tab indexes: 0 home, 1 wallet, 2 red envelope, 3 shop, 4 me;
        // selectMainBar and the status bar rules rely on these positions.
        NewHomeFragment newHomeFragment = new NewHomeFragment();//首页
        new AccountFlowFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(newHomeFragment);//首页
        fragmentList.add(AccountFlowFragment.instance(0,"钱包"));
        fragmentList.add(new RedFragment());//红包
        fragmentList.add(new ShopFragment());//商城
        fragmentList.add(new TabMeFragment());//我的


        ll_tabs = new LinearLayout[]{ll_tab1, ll_tab2, llRed,ll_tab3,ll_tab4};
        tv_tabs = new TextView[]{tv_tab1, tv_tab2,tvRed, tv_tab3, tv_tab4};
        iv_tabs = new ImageView[]{iv_tab1, iv_tab2,ivRed, iv_tab3, iv_tab4};

        //底部图标没选中
        iv_resid_normal = new int[]{R.drawable.ic_tab1_n, R.drawable.ic_tab2_n, R.drawable.red_envelopes_n,
                R.drawable.ic_tab3_n, R.drawable.ic_tab4_n};
        //底部图标选中
        iv_resid_select = new int[]{R.drawable.ic_tab1_p, R.drawable.ic_tab2_p,R.drawable.red_envelopes_n,
                R.drawable.ic_tab3_p, R.drawable.ic_tab4_p};
        // Each container routes its click to onClick, which picks the action by view id.
        for (LinearLayout ll : ll_tabs)
        {
            ll.setOnClickListener(this);
        }
        //设置缓冲页面数量
        vp_main.setOffscreenPageLimit(fragmentList.size());
        // destroyItem is overridden to do nothing, and with the offscreen limit set to the page
        // count, pages already added are not removed; getItem hands out the instances prebuilt in
        // fragmentList.
        vp_main.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        });
        // Swipes update the tab bar through selectMainBar; when setSelectTab calls setCurrentItem,
        // the callback's selectMainBar returns early because mSelectIndex already matches, so no
        // loop forms.
        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectMainBar(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //默认首页
        selectMainBar(0);
        // The version check runs only when App.checkversion is true, while the ad request is made
        // every time the views are built.
        if(App.checkversion)
         getP().checkVersion();
        getP().getAdv();



    }

    /**
     * Holds the value read from the "wallet" key in onStart.
     */
    private String wallets;
    @Override
    protected void onStart() {
        super.onStart();
        // When the "wallet" key holds "AccountFlow", the wallet tab (index 1) is selected and the
        // flag is reset; clear() wipes every key in "Myshard", and commit writes it at once.
        SharedPreferences   sharedPreferences = getSharedPreferences("Myshard", MODE_PRIVATE);
        wallets = sharedPreferences.getString("wallet", "");
        if (wallets.equals("AccountFlow")) {
                selectMainBar(1);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("wallet", "");
                editor.clear().commit();


        }

    }

    /**
     * Does nothing if the position is already selected; otherwise it sets the status bar style,
     * resets every tab and highlights the new one. Valid positions are 0 to 4, the indexes of the
     * tab arrays.
     */
    public void selectMainBar(int position) {
        if (position == mSelectIndex) return;
        showStatusViewFont(position);//沉浸式状态栏模式切换
        setTabsNormal();
        setSelectTab(position);
    }

    /**
     * 针对不同的主页面,状态栏设置不同的模式
     */
    private void showStatusViewFont(int index) {
        // mImmersionBar comes from the base class; when it is null the status bar is left
        // unchanged.
        if (mImmersionBar == null) return;
        // Pages 0, 3 and 4 draw under a transparent status bar with dark icons; pages 1 and 2 fall
        // to the default, a white bar with fitsSystemWindows so their content starts below it.
        switch (index) {
            case 0:  //首页，使用透明，状态栏可见，布局能到达最大位置
                mImmersionBar
                        .fitsSystemWindows(false)
                        .transparentStatusBar()
                        .statusBarDarkFont(true)//如果状态栏背景颜色为白色，则字体颜色需要设置为黑色（true）
                        .init();
                break;
            case 3://点击购物
                mImmersionBar
                        .fitsSystemWindows(false)
                        .transparentStatusBar()
                        .statusBarDarkFont(true)//如果状态栏背景颜色为白色，则字体颜色需要设置为黑色（true）
                        .init();
                break;
            case 4: //点击我的，使用透明，状态栏可见，布局能到达最大位置
                mImmersionBar
                        .fitsSystemWindows(false)
                        .transparentStatusBar()
                        .statusBarDarkFont(true)
                        .init();
                break;
            default:  //默认使用状态栏颜色为白色(电池条显示黑色字体)
                mImmersionBar
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(true)
                        .statusBarDarkFont(true, 0.1f)
                        .statusBarColor("#ffffff")
                        .init();
                break;
        }
    }

    //设置选中的tab状态
    private void setSelectTab(int position) {
        // Changes only the chosen index, so setTabsNormal must run first; mSelectIndex is set
        // before setCurrentItem so the page-change callback sees the new value.
        mSelectIndex = position;
        tv_tabs[position].setTextColor(getResources().getColor(R.color.light_blue));
        iv_tabs[position].setImageResource(iv_resid_select[position]);
        vp_main.setCurrentItem(position);
    }

    //设置所有tab状态
    private void setTabsNormal() {
        // Loops over the length of ll_tabs and indexes the text, icon and drawable arrays with it,
        // so all of them must have the same length.
        int len = ll_tabs.length;
        for (int i = 0; i < len; i++) {
            tv_tabs[i].setTextColor(getResources().getColor(R.color.color666));
            iv_tabs[i].setImageResource(iv_resid_normal[i]);
        }
    }

    @Override
    public void onClick(View v) {
        // Tab 1 selects page 0, tab 2 page 1 and tab 4 page 4; tab 3 opens a web page in
        // BrowserActivity instead of switching pages, and the red envelope tab first sends
        // logged-out users to login, then opens its web page.
        switch (v.getId()) {
            case R.id.ll_tab1:
                selectMainBar(0);
                break;
            case R.id.ll_tab2:
                selectMainBar(1);
                break;
            case R.id.ll_tab3:

                Router.newIntent(activity)
                        .putString("0", "https://html.carweb.example/wechat/#/home/homepage")
                        .to(BrowserActivity.class)
                        .launch();
                break;
            case R.id.ll_tab4:
               selectMainBar(4);
                break;
            case R.id.ll_red:
                if (!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                    return;
                }
                Router.newIntent(activity)
                        .putString("0", "https://html.carweb.example/redEnvelopes")
                        .to(BrowserActivity.class)
                        .launch();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // AppUtils.isClickAgain decides whether this press follows a recent one; a first press
        // only shows the "press again to exit" toast.
        boolean flag= AppUtils.isClickAgain();
        if (!flag ) {
            UiUtil.toastShort(this, "再按一次退出应用");
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so a destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }
    //首页更多点击跳转红包页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTab(EventBusVo eventBusVo) {
        // changeTab and onMessageRec both receive every EventBusVo; each reacts only to its own
        // message, and "home_more_skip" selects page 2, the red envelope page.
        if (TextUtils.equals("home_more_skip", eventBusVo.getMsg())) {
            selectMainBar(2);
        }
    }

    private void getMessageUnread() {
        // Skips the request when no user is logged in.
        if (!SimpleUtil.isLogin()) return;
        getP().getMessageUnread();
    }

    //============================ EventBus ============================//
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageRec(EventBusVo busVo) {
        if (REQUEST_MESSAGE_COUNT.equals(busVo.getMsg())) getMessageUnread();
    }

    //下载进度更新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadProgressUpdate(DownloadProgressEvent downloadProgressEvent) {
        // Progress is computed in long as bytesRead*100/contentLength, so 2,500,000 of 10,000,000
        // bytes gives 25; selfDialog must already exist, since the update click handler creates it
        // before the download starts.
        long  totalBytesRead = downloadProgressEvent.getBytesRead()*100L / downloadProgressEvent.getContentLength();
        // When done, the dialog closes and downloadFile is handed to the installer.
        if (downloadProgressEvent.isDone()) {

            selfDialog.cancel();
            Toast.makeText(this, "下载完成", Toast.LENGTH_SHORT).show();
            SimpleUtil.installApk(activity,downloadFile);

        } else {
            selfDialog.setMessage("已经完成"+totalBytesRead+"%");
            selfDialog.setPrograss((int) totalBytesRead);
        }

    }

    private  File downloadFile;
    /**
     * Field initializers run at construction, so this path on external storage is set before
     * initData creates the folder.
     */
    private  String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/retrofit/b1";
    private DownloadService service;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null)
        miPushRec(intent);
    }
    /**
     * The payload is the Serializable PushVo under "mi_push_vo". Type "0" opens its link with its
     * title in BrowserActivity, "1" opens the order list and "2" the payment records; other types
     * and a missing payload do nothing.
     */
    void miPushRec(Intent intent)
    {
        Bundle data = intent.getExtras();
        if(data != null)
        {
            PushVo pushVo = (PushVo) data.getSerializable("mi_push_vo");
            Log.d("MIPUSH_RECEIVE", "MiPush=============================MiPushReceiver");
            Log.d("MIPUSH_RECEIVE", "MiPush===" + MiPushClient.getRegId(activity)+"_"+MiPushClient.getAllAlias(activity));

            if(pushVo != null)
            switch (pushVo.type) {
                case "0":
                    //跳转消息链接
                    Router.newIntent(activity)
                            .putString("0", pushVo.link)
                            .putString("1", pushVo.title)
                            .to(BrowserActivity.class)
                            .launch();
                    break;
                case "1":
                //跳转订单
                    Router.newIntent(activity).to(MyOrderActivity.class).launch();
                    break;
                case "2":
                //跳转缴费记录
                    Router.newIntent(activity).to(MyPayRecordActivity.class).launch();
                    break;
            }
        }

    }
    /**
     * Latest version result, read later by the popup's click and dismiss listeners.
     */
    VersionVo  versionVo;

    private DownloadDialog selfDialog;

    /**
     * Ignores new results while the update popup is showing. A negative compare shows the update
     * popup; any other value goes on to request getShow_Index instead.
     */
    @Override
    public void version_check(VersionVo version) {
        //检测完成弹出升级窗口
        Log.e("version_check", "version_check: "+version.toString());
        versionVo = version;
        if(appUpdateWindow != null && appUpdateWindow.isShowing())
            return;
        if(versionVo != null && versionVo.compare < 0)
        {
            appUpdateWindow = new AppUpdateWindow(activity,versionVo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // update_type 2 hands update_url to whatever app handles ACTION_VIEW;
                        // other types download the APK inside the app.
                        if(versionVo.update_type == 2)
                        {
                            Intent  intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(versionVo.update_url.replaceAll("\\/", "/"));
                            intent.setData(content_url);
                            startActivity(intent);
                            //如果不是强制升级就消失
                            if(versionVo.mandatory != 1)
                                appUpdateWindow.dismiss();
                            Log.i("tag_XDroid_Net", "更新====");
                            return;
                        }
                        // The in-app download needs a network: it shows a non-cancelable progress
                        // dialog that onDownloadProgressUpdate updates, then writes to
                        // downloadFile. Without a network only a toast appears and the popup
                        // stays.
                        service = RetrofitManger.createService("https://api.carapp.example/");
                        Log.i("tag_XDroid_Net", "更新====1");
                        if(SimpleUtil.isNetworkAvailable(activity))
                        {
                            UiUtil.toastLong(activity,"开始下载");
                            selfDialog = new DownloadDialog(activity);
                            selfDialog.setTitle("更新");
                            selfDialog.setMessage("已经完成");
                            selfDialog.setCancelable(false);
                            selfDialog.show();
                            //如果不是强制升级就消失
                            if(versionVo.mandatory != 1)
                                appUpdateWindow.dismiss();
                            SimpleUtil.dowloadApk(service,downloadFile,versionVo.update_url);
                            return;
                        }
                        UiUtil.toastLong(activity,"无网络，请检查网络设置");

                    }catch (Exception e){
                        // Any exception closes the progress dialog if one was created and tells
                        // the user to retry later.
                        Log.e("tag_XDroid_Net", "更新失败", e);
                        if(selfDialog != null)
                            selfDialog.cancel();
                        UiUtil.toastLong(activity,"更新失败，请稍后重试");
                    }

                }
            });
            //禁止返回键关闭
            appUpdateWindow.setBackPressEnable(false);
            // For a mandatory update (mandatory == 1) the click handlers never dismiss the popup,
            // and any dismiss finishes the activity, so the app cannot be used without updating.
            appUpdateWindow.showPopupWindow();
            appUpdateWindow.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //如果是强制升级就消失时应用消失
                    if(versionVo != null && versionVo.mandatory == 1)
                    {
                        finish();
                    }
                }
            });
        }else
        {
            // Reached only when no update prompt is shown, so the later popups wait until the
            // version check is done.
            getP().getShow_Index();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        return super.onKeyDown(keyCode, event);
    }

    UncertainimingVo.Content content;

    /**
     * Each popup is kept in a field so a new result does not open a second copy while one is
     * showing.
     */
    private HomeNoticeDialog dialog;
    private Dialog dialogPrivacy;
    private UncertainTimingDialog uncertainTimingDialog;
    private UncertainTimingMinDialog uncertainTimingMinDialog;
    BaseIndexVo indexVo;
    private int id;

    @Override
    protected boolean defaultImmersionBarEnabled() {
        return true;

    }

    @Override
    public void onLoadData(Object data) {
        // The string "11" is posted on every call, even for null data, before dispatch by type;
        // types other than the four checked below are ignored.
        super.onLoadData(data);
        EventBus.getDefault().post("11");
        if (data == null) return;
        if(data instanceof NoticeVo)
        {
            NoticeVo noticeVo = (NoticeVo) data;
            // Only one notice dialog at a time; it is non-cancelable, and its yes button opens the
            // notice link titled with its head.
            if (dialog != null && dialog.isShowing())
            {
                return;
            }
            dialog = new HomeNoticeDialog(activity, noticeVo);
            dialog.setYesOnclickListener("", new HomeNoticeDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    //跳转公告链接
                    Router.newIntent(activity)
                            .putString("0", noticeVo.link_url)
                            .putString("1", noticeVo.head)
                            .to(BrowserActivity.class)
                            .launch();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
        else if(data instanceof UncertainimingVo) //弹窗状态：0（每天一次），1（仅一次），2（每次都弹）
        {
            if (uncertainTimingDialog != null && uncertainTimingDialog.isShowing())
            {
                return;
            }
            // flag stays false unless a rule allows showing, so unknown show_times values and date
            // parse errors show nothing.
            boolean flag = false;
            final UncertainimingVo uncertainimingVo = (UncertainimingVo) data;


            SimpleDateFormat sdf = new  SimpleDateFormat("yyyy-MM-dd");//设置日期格式

            // "show_times_flag" holds the yyyy-MM-dd date of the last display and is shared by all
            // modes: mode 0 shows when it is empty or not today, mode 1 only when it was never
            // set, mode 2 always.
            if(uncertainimingVo.show_times == 0)
            {
                if(TextUtils.isEmpty(CacheUtil.getSpUtil().getString("show_times_flag")))
                    flag = true;
                else
                    try{
                        if(SimpleUtil.isSameDay(sdf.parse(CacheUtil.getSpUtil().getString("show_times_flag")),new Date()))
                        {
                            flag =false;
                        }
                        else
                            flag = true;

                    }catch (Exception e)
                    {

                    }
            }
            else if(uncertainimingVo.show_times == 1)
            {
                if (TextUtils.isEmpty(CacheUtil.getSpUtil().getString("show_times_flag")))
                    flag = true;
                else
                    flag = false;
            }
            else if(uncertainimingVo.show_times == 2)
            {
                flag = true;
            }
            if(!flag)
                return;
            // The date is stored before the dialog opens, so the next result checks its rules
            // against this display.
            CacheUtil.getSpUtil().putString("show_times_flag",sdf.format(new Date()));

            uncertainTimingDialog = new UncertainTimingDialog(activity, uncertainimingVo);
            uncertainTimingDialog.setYesOnclickListener("", new UncertainTimingDialog.onYesOnclickListener() {
                @Override
                public void onYesClick(int position) {
                    // The chosen content entry is copied into a BaseIndexVo, and
                    // SimpleUtil.skipByType navigates based on its jump_type.
                    content = uncertainimingVo.content.get(position);
                    indexVo = new BaseIndexVo();
                    indexVo.link = content.url;
                    indexVo.type = uncertainimingVo.content.get(position).jump_type;
                    indexVo.title = content.title;
                    indexVo.extend = content.extend;
                    indexVo.android = content.android;
                    SimpleUtil.skipByType(activity, indexVo);
                }
            });
            uncertainTimingDialog.setNoOnclickListener("",new UncertainTimingDialog.onNoOnclickListener(){
                @Override
                public void onNoClick(int position) {
                    // Records the position, closes the dialog and posts "11" again, as onLoadData
                    // does.
                    id = position;
                    uncertainTimingDialog.dismiss();
                    EventBus.getDefault().post("11");
                }
            });
            uncertainTimingDialog.setCancelable(false);
            uncertainTimingDialog.show();
        }else if(data instanceof CommenProblemVo)
        {
            // Opens BrowserActivity with the problem object and load_body_flag 1 rather than a
            // plain link.
            CommenProblemVo detail = (CommenProblemVo) data;
            Router.newIntent(activity)
                    .putSerializable("CommenProblemVo", detail)
                    .putInt("load_body_flag",1)
                    .to(BrowserActivity.class)
                    .launch();
        }else if(data instanceof Showindex)
        {
           Showindex  showindex=(Showindex)data;
            try {
                // A shop_tip of 0 skips the custom popup and requests the notice and timed
                // messages; if showDialog throws, the same two requests are made, so these
                // requests wait only on the popup path.
                if(showindex.shop_tip==0)//不显示
                {
                    getP().getNoticeMessage();
                    getP().getUncertainTimingMessage();
                    return;
                }
                showDialog(showindex);
            }catch (Exception e)
            {
                getP().getNoticeMessage();
                getP().getUncertainTimingMessage();
            }

        }

    }
    private static void openRedDilog( int id) {
    }
    /**
     * 自定义弹窗
     */

    private void showDialog(Showindex  showindex){
        //自定义对话框布局
        View dialogView=getLayoutInflater().inflate(R.layout.layout_dialog_volume, null);
        //创建对话框并获取
                final Dialog dialog=new AlertDialog.Builder(this)
                .setView(dialogView).show();
        //对话框中的元素
        TextView text = dialogView.findViewById(R.id.volume_dialog_price);
        // Builder.show() has already displayed the dialog before these views are filled; the price
        // reads discount plus "元", so 20 shows "20元". tips needs at least two entries, and fewer
        // would throw into the catch in onLoadData.
        TextView tip1 = dialogView.findViewById(R.id.volume_dialog_tip1);
        TextView tip2 = dialogView.findViewById(R.id.volume_dialog_tip2);
        ImageView imageView_close = dialogView.findViewById(R.id.volume_dialog_img_close);

        //设置组件
        text.setText(showindex.discount+"元");
        tip1.setText(showindex.tips.get(0));
        tip2.setText(showindex.tips.get(1));
        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // A transparent window background lets the layout's own shape show; being non-cancelable,
        // the dialog closes only through the close image.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        event.getTag();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
}

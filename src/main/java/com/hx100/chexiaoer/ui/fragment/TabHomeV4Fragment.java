package com.hx100.chexiaoer.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.event.IBus;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.BannerVo;
import com.hx100.chexiaoer.model.BaseIndexVo;
import com.hx100.chexiaoer.model.CommenProblemVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.IndexV2Vo;
import com.hx100.chexiaoer.model.MyWalletVo;
import com.hx100.chexiaoer.model.ServerVo;
import com.hx100.chexiaoer.mvp.p.PFragmentHomeV3Tab;
import com.hx100.chexiaoer.ui.activity.BrowserActivity;
import com.hx100.chexiaoer.ui.activity.QrCodeActivity;
import com.hx100.chexiaoer.ui.activity.gas.OilGasActivity;
import com.hx100.chexiaoer.ui.activity.index.RulesQueryActivity;
import com.hx100.chexiaoer.ui.activity.login.LoginActivity;
import com.hx100.chexiaoer.ui.activity.order.RechargeActivity;
import com.hx100.chexiaoer.ui.activity.search.SearchActivity;
import com.hx100.chexiaoer.ui.activity.user.FeedBackActivity;
import com.hx100.chexiaoer.ui.activity.user.FreeOilCardApplicationActivity;
import com.hx100.chexiaoer.ui.activity.user.MessageActivity;
import com.hx100.chexiaoer.ui.activity.user.MyPurseActivity;
import com.hx100.chexiaoer.ui.activity.user.UserPaymentQrcodeActivity;
import com.hx100.chexiaoer.utils.CacheUtil;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.widget.banner.BannerGlideImageLoader;
import com.hx100.chexiaoer.widget.statecontrollerview.XStateController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabHomeV4Fragment extends XFragment<PFragmentHomeV3Tab> implements OnRefreshListener {

    public static final String NOTIFY_MESSAGE_FLAG="notify_message_flag";

    @BindView(R.id.xsc_content)
    XStateController stateControllerView;

    @BindView(R.id.tv_message_count)
    TextView tv_message_count;

    @BindView(R.id.srl_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.ll_server_category)
    LinearLayout ll_server_category;

    @BindView(R.id.ll_img_arry)
    LinearLayout ll_img_arry;

    @BindView(R.id.ll_middle_adv)
    LinearLayout ll_middle_adv;

    @BindView(R.id.tv_balance)
    TextView tv_balance;

    @BindView(R.id.banner)
    Banner banner;

    @Override
    public void initData(Bundle state) {
        BusProvider.getBus().register(this);
        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        lp.height = AppUtils.getWidth(activity)*9/16;
        banner.setLayoutParams(lp);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setEnableLoadmore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setOnRefreshListener(this);
        getP().loadIndex();
        if (!SimpleUtil.isLogin()) {
            tv_balance.setText("￥0");
        } else {
            getP().loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_home_v4;
    }

    @Override
    public PFragmentHomeV3Tab newP() {
        return new PFragmentHomeV3Tab();
    }

    @OnClick({R.id.iv_scaner})
    void onClickScan(View view) {
        Router.newIntent(activity).to(QrCodeActivity.class).launch();
    }
    @OnClick({ R.id.rl_scan})
    void scan(View view){
        if(!SimpleUtil.isLogin()){
            Router.newIntent(activity).to(LoginActivity.class).launch();
        return;
        }
        Router.newIntent(activity).to(QrCodeActivity.class).launch();

    }

    @OnClick({R.id.iv_message})
    void onClickMessage(View view) {
        if(!SimpleUtil.isLogin()){
            Router.newIntent(activity).to(LoginActivity.class).launch();
            return;
        }
        Router.newIntent(activity).to(MessageActivity.class).launch();
    }

    @OnClick({R.id.tv_search})
    void onClickSearch(View view) {
        Router.newIntent(activity).to(SearchActivity.class).launch();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(IBus.IEvent event) {
        if (event.getTag() == 10005) {
            tv_balance.setText("￥0");//清空余额
        } else if (event.getTag() == 10000 ||event.getTag() == 10010 ||
                event.getTag() ==10021 ||event.getTag() ==10025) {
            if(SimpleUtil.isLogin()){
                getP().loadData();
            }
        } else if (TextUtils.equals(NOTIFY_MESSAGE_FLAG,event.getMsg())) {
            String count = CacheUtil.getSpUtil().getString("msg_unread_count", "0");
            if(!TextUtils.equals("0",count)) {
                tv_message_count.setVisibility(View.VISIBLE);
            } else {
                tv_message_count.setVisibility(View.GONE);
            }
            tv_message_count.setText(count);
        }

    }

    public void loadView(IndexV2Vo indexVoV2) {
        setBanner(indexVoV2.banner);
        setServer(indexVoV2.server);
        setAdv(indexVoV2.adv,ll_img_arry);
        setAdv(indexVoV2.midlle_adv,ll_middle_adv);
    }

    private void setAdv(List<BannerVo> advList, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        for(final BannerVo bannerVo : advList){
            ImageView img = new ImageView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            SimpleUtil.imageLoader(img,bannerVo.thumb);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(bannerVo.type == 0){
                        return;
                    }else if(bannerVo.type == 112){
                        getP().getHomeBannerCommonProblemDetail(bannerVo.link);
                    }else{
                        SimpleUtil.skipByType(activity,bannerVo);
                    }
                }
            });
            linearLayout.addView(img,lp);
        }
    }


    public void loadView(MyWalletVo myWalletVo) {
        tv_balance.setText("￥"+myWalletVo.wallet);
    }

    private void setBanner(final List<BannerVo> bannerList) {
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if(!SimpleUtil.isLogin()){
                    SimpleUtil.startLogin(activity);
                    return;
                }
                if(bannerList.get(position).type == 101){
                    Router.newIntent(activity).to(FeedBackActivity.class).launch();
                }else if(bannerList.get(position).type == 51){
                    Router.newIntent(activity).putString("0",bannerList.get(position).link).to(BrowserActivity.class).launch();
                }else if(bannerList.get(position).type == 112){
                    getP().getHomeBannerCommonProblemDetail(bannerList.get(position).link);
                }else{
                    SimpleUtil.skipByType(activity,bannerList.get(position));
                }
            }
        });
        banner.isAutoPlay(true);
        banner.setBannerStyle(1);
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(6);
        banner.setImageLoader(new BannerGlideImageLoader());
        banner.setImages(bannerList);
        banner.start();
    }


    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        String count = CacheUtil.getSpUtil().getString("msg_unread_count", "0");
        if(!TextUtils.equals("0",count)) {
            tv_message_count.setVisibility(View.VISIBLE);
        } else {
            tv_message_count.setVisibility(View.GONE);
        }
        tv_message_count.setText(count);
    }

    void setServer(final List<ServerVo> list) {
        if(SimpleUtil.isEmpty(list)){
            return;
        }
        ll_server_category.findViewById(R.id.cv_washcar);//洗车
        TextView cv_repaire = (TextView) ll_server_category.findViewById(R.id.cv_repaire);//维修
        TextView cv_no_card_gas_store = (TextView) ll_server_category.findViewById(R.id.cv_no_card_gas_store);//无卡加气站
        ll_server_category.findViewById(R.id.cv_beauty);//美容车友
        ll_server_category.findViewById(R.id.cv_keepfit);//保养云店
        TextView cv_gas = (TextView) ll_server_category.findViewById(R.id.cv_gas);//油服加气
        TextView cv_oil = (TextView) ll_server_category.findViewById(R.id.cv_oil);//无卡加油
        TextView cv_rent = (TextView) ll_server_category.findViewById(R.id.cv_rent);//到期租车
        TextView tv_qr = (TextView) ll_server_category.findViewById(R.id.tv_qr);//用户支付二维码

        LinearLayout cv_gas_apply = (LinearLayout) ll_server_category.findViewById(R.id.cv_gas_apply);//办理陕西加气卡
        CardView cv_gas_recharge = (CardView) ll_server_category.findViewById(R.id.cv_gas_recharge);//陕西加气充值
        CardView cv_oil_apply = (CardView) ll_server_category.findViewById(R.id.cv_oil_apply);//办理无卡加油卡
        CardView cv_keepfit_coupon = (CardView) ll_server_category.findViewById(R.id.cv_keepfit_coupon);//领取保养优惠券
        CardView cv_oil_recharge = (CardView) ll_server_category.findViewById(R.id.cv_oil_recharge);//无卡加油卡充值
        TextView tv_server_xiche = (TextView) ll_server_category.findViewById(R.id.tv_server_xiche);
        TextView tv_server_baoyang = (TextView) ll_server_category.findViewById(R.id.tv_server_baoyang);
        TextView tv_server_meirong = (TextView) ll_server_category.findViewById(R.id.tv_server_meirong);
        TextView tv_server_weixiu = (TextView) ll_server_category.findViewById(R.id.tv_server_weixiu);
        TextView tv_server_jiuyuan = (TextView) ll_server_category.findViewById(R.id.tv_server_jiuyuan);
        TextView tv_server_wzchaxun = (TextView) ll_server_category.findViewById(R.id.tv_server_wzchaxun);
        TextView tv_server_more = (TextView) ll_server_category.findViewById(R.id.tv_server_more);
        TextView tv_server_xykbanli = (TextView) ll_server_category.findViewById(R.id.tv_server_xykbanli);
        TextView tv_server_xykfenqi = (TextView) ll_server_category.findViewById(R.id.tv_server_xykfenqi);
        TextView tv_server_bffenqi = (TextView) ll_server_category.findViewById(R.id.tv_server_bffenqi);
        TextView tv_server_peijian = (TextView) ll_server_category.findViewById(R.id.tv_server_peijian);
        TextView tv_server_ershouche = (TextView) ll_server_category.findViewById(R.id.tv_server_ershouche);
        TextView tv_server_xinche = (TextView) ll_server_category.findViewById(R.id.tv_server_xinche);
        TextView tv_server_jiayou = (TextView) ll_server_category.findViewById(R.id.tv_server_jiayou);
        TextView tv_server_jiaqi = (TextView) ll_server_category.findViewById(R.id.tv_server_jiaqi);
        TextView tv_server_chongdian = (TextView) ll_server_category.findViewById(R.id.tv_server_chongdian);
        TextView tv_server_toubao = (TextView) ll_server_category.findViewById(R.id.tv_server_toubao);
        TextView tv_server_jiesong = (TextView) ll_server_category.findViewById(R.id.tv_server_jiesong);
        TextView tv_server_zuche = (TextView) ll_server_category.findViewById(R.id.tv_server_zuche);
        TextView tv_server_pinche = (TextView) ll_server_category.findViewById(R.id.tv_server_pinche);
        TextView tv_server_yueche = (TextView) ll_server_category.findViewById(R.id.tv_server_yueche);
        TextView tv_balance_recharge = (TextView) ll_server_category.findViewById(R.id.tv_balance_recharge);
        LinearLayout rl_my_wallet = (LinearLayout) ll_server_category.findViewById(R.id.rl_my_wallet);

        tv_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SimpleUtil.isLogin()){
                    SimpleUtil.startLogin(activity);
                }else {
                    Router.newIntent(activity).to(UserPaymentQrcodeActivity.class).launch();
                }
            }
        });

        tv_server_xiche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServer(list.get(0));
            }
        });

        tv_balance_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                } else {
                    Router.newIntent(activity).to(RechargeActivity.class).launch();
                }
            }
        });

        cv_gas_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                } else {
                    Router.newIntent(activity).putInt(OilGasActivity.OIL_GAS_APPLY,2).to(OilGasActivity.class).launch();
                }
            }
        });

        cv_rent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                judgePage(list.get(8));
            }
        });

        cv_gas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServer(list.get(4));
            }
        });
        cv_gas.setText(list.get(4).title);
        cv_oil.setText(list.get(5).title);
        cv_repaire.setText(list.get(7).title);
        cv_no_card_gas_store.setText(list.get(6).title);
        cv_rent.setText(list.get(8).title);

        cv_oil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServer(list.get(5));
            }
        });

        cv_no_card_gas_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServer(list.get(6));
            }
        });

        cv_repaire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServer(list.get(7));
            }
        });

        cv_gas_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                } else {
                    Router.newIntent(activity).to(MyPurseActivity.class).launch();
                }
            }
        });

        cv_oil_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                } else {
                    Router.newIntent(activity).to(MyPurseActivity.class).launch();
                }

            }
        });

        rl_my_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                } else {
                    Router.newIntent(activity).to(MyPurseActivity.class).launch();
                }
            }
        });

        cv_oil_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                } else {
                    Router.newIntent(activity).putInt(OilGasActivity.OIL_GAS_APPLY,1).to(OilGasActivity.class).launch();
                }
            }
        });
        cv_keepfit_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                } else {
                    Router.newIntent(activity).putInt(FreeOilCardApplicationActivity.OILORCOUPON,1).to(FreeOilCardApplicationActivity.class).launch();
                }

            }
        });

        tv_server_baoyang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServer(list.get(1));
            }
        });
        tv_server_meirong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServer(list.get(3));
            }
        });
        tv_server_weixiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServer(list.get(2));
            }
        });
        tv_server_jiuyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    getP().getRescuePhone();
            }
        });
        tv_server_wzchaxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                } else {
                    Router.newIntent(activity).to(RulesQueryActivity.class).launch();
                }
            }
        });
        final ServerVo linkServer = getLinkServer(list);
        if(linkServer == null){
            return;
        }
        tv_server_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_xykbanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_xykfenqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_bffenqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_peijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_ershouche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_jiayou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                } else {
                    Router.newIntent(activity).to(FreeOilCardApplicationActivity.class).launch();
                }
            }
        });
        tv_server_jiaqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!SimpleUtil.isLogin()) {
                    SimpleUtil.startLogin(activity);
                } else {
                    Router.newIntent(activity).to(FreeOilCardApplicationActivity.class).launch();
                }
            }
        });
        tv_server_chongdian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_toubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_jiesong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_zuche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_pinche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_xinche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
        tv_server_yueche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipServer(linkServer);
            }
        });
    }


    private void judgePage(BaseIndexVo baseIndexVo) {
        if(!SimpleUtil.isLogin()){
            SimpleUtil.startLogin(activity);
            return;
        }
        if(baseIndexVo.type == 0){
            return;
        }else if(baseIndexVo.type == 112){
            getP().getHomeBannerCommonProblemDetail(baseIndexVo.link);
        }else{
            SimpleUtil.skipByType(activity, baseIndexVo);
        }
    }

    private void setServer(ServerVo server){
        judgePage(server);
    }

    ServerVo getLinkServer(List<ServerVo> voList) {
        for(ServerVo serverVo:voList){
            if(serverVo.type == 99){
                return serverVo;
            }
        }

        return null;
    }

    void skipServer(final ServerVo serverVo) {
        Router.newIntent(activity).putString("0",serverVo.link).putString("1",serverVo.title).to(BrowserActivity.class).launch();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if(refreshLayout.isRefreshing()){
            refreshLayout.finishRefresh();
        }
        getP().loadIndex();
        if (!SimpleUtil.isLogin()) {
            tv_balance.setText("￥0");
        } else {
            getP().loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(RechargeActivity.WECHAT_PAY_SUCCESS_OR_NOT){
            RechargeActivity.WECHAT_PAY_SUCCESS_OR_NOT=false;
            BusProvider.getBus().post(new EventBusVo(10010));

        }
    }

    @Override
    public void onLoadData(Object obj) {
        super.onLoadData(obj);
        if(obj==null){
            return;
        }
        CommenProblemVo commenProblemVo = (CommenProblemVo)obj;
        Router.newIntent(activity).putSerializable("CommenProblemVo",commenProblemVo).putInt("load_body_flag",1).to(BrowserActivity.class).launch();
    }


}

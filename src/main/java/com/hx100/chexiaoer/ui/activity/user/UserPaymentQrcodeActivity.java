/*
 * Shows the user a payment QR code, then polls for the result of a merchant scanning it, with an
 * optional coupon tied to the code. initData asks the presenter for a code, for face-certification
 * info and for wallet data, and every answer comes back through onLoadData, which branches on the
 * type of the result. A QRVo shows the code and starts a 60-second timer that polls for the scan
 * result by qrVo.id every 3 seconds. The first QRResultVo stops the polling, opens the result
 * screen and closes this one. Picking a different coupon stores its id in cid and requests a new
 * code that carries it.
 */
package com.hx100.chexiaoer.ui.activity.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.adapter.expandablerecycleradapter.MyVolumeAdapter;
import com.hx100.chexiaoer.model.CertificationVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.MyWalletVo;
import com.hx100.chexiaoer.model.QRVo;
import com.hx100.chexiaoer.model.VolumeVo;
import com.hx100.chexiaoer.mvp.p.PMyWallet;
import com.hx100.chexiaoer.ui.activity.FaceRecognitionActivity;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.coupon.CouponResultActivity;
import com.hx100.chexiaoer.ui.activity.order.RechargeActivity;
import com.hx100.chexiaoer.ui.activity.store.StoreTypeActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.VolumeUtils;
import com.hx100.chexiaoer.widget.TitleBar;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UserPaymentQrcodeActivity extends XActivity<PMyWallet> {
    @BindView(R.id.img_qrcode)
    ImageView img_qrcode;
    @BindView(R.id.ll_refresh)
    LinearLayout ll_refresh;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    @BindView(R.id.remaining_amount)
    TextView remaining_amount;
    @BindView(R.id.volume_choose_textview)
    TextView volumeChooseTextview;
    @BindView(R.id.volume_choose_recyclerview)
    RecyclerView volumeChooseRecyclerview;
    @BindView(R.id.volume_choose)
    RelativeLayout volumeChoose;
    @BindView(R.id.btn_to_the_site)
    Button button;
    /**
     * Started again on each new code; if it runs out without a scan result, onFinish shows the
     * refresh button.
     */
    private TimeCount time;
    /**
     * The latest code received. The timer polls with its id, so the timer is only started in the
     * QRVo branch, after this field is set.
     */
    QRVo qrVo;
    /**
     * Set once a scan result has been handled, so later poll answers and ticks are ignored.
     * Cleared when a new code arrives.
     */
    boolean flag = false;
    /**
     * True while a new code is being asked for. Only that request's failure shows the refresh
     * button; polls fail while the code waits for a merchant's scan.
     */
    boolean codeRequested;
    /**
     * Coupons from the latest code response. Their ischeck fields also hold the selection made in
     * the bottom sheet.
     */
    private ArrayList<VolumeVo> vlist = new ArrayList<>();

    Disposable disposable;
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        new TitleBar(activity).setTitle("二维码付款").back();
        EventBus.getDefault().register(this);
        // 60000 ms in total with a 3000 ms interval gives roughly 20 polls for each code.
        time = new TimeCount(60000, 3000);//构造CountDownTimer对象
        // Set before the request, so that only a failure of this request shows the refresh button.
        codeRequested = true;
        getP().getUserPaymentQrcode(null);
        getP().getCertificationInfo();
        getP().loadData();
    }

    @Override
    public PMyWallet newP() {
        return new PMyWallet();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_payment_qrcode;
    }

    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        if (data==null){
            return;
        }
        if (data instanceof QRVo) {
            flag = false;
            codeRequested = false;
            ll_refresh.setVisibility(View.GONE);// 隐藏刷新按钮
            qrVo = (QRVo) data;
            SimpleUtil.imageLoaderTest(img_qrcode,qrVo.qrcode, R.drawable.system_image_user);
            // The coupon row is shown and a coupon auto-picked only the first time coupons arrive.
            // After that, later codes refresh vlist without auto-picking again.
            if (qrVo.coupons!=null&&qrVo.coupons.size()>0){
                vlist.clear();
                vlist.addAll(qrVo.coupons);
                if (vlist.size()!=0&&volumeChoose.getVisibility()!=View.VISIBLE){
                    volumeChoose.setVisibility(View.VISIBLE);
                    // If the picked coupon differs from cid, this requests a new code with it and
                    // cancels the timer until that code arrives.
                    chooseVolume(VolumeUtils.getVolumeVo(vlist));
                }
            }
            time.start();
        } else if (data instanceof QRVo.QRResultVo) {// 成功返回数据
            // Polls already in flight may still answer after the first result, and this guard
            // keeps the result screen from opening twice.
            if (flag ) {
                return;
            }
            flag = true;
            time.cancel();
            QRVo.QRResultVo qrResultVo = (QRVo.QRResultVo) data;
            // Posts an EventBusVo with code 10021 on the bus before leaving this screen.
            BusProvider.getBus().post(new EventBusVo(10021));
            Router.newIntent(activity).requestCode(1000).putSerializable(CouponResultActivity.RESULT,qrResultVo).to(CouponResultActivity.class).launch();
            ll_refresh.setVisibility(View.VISIBLE);// 显示刷新按钮
            finish();
        } else if (data instanceof String) {// 如果是二维码流
            String url = (String) data;
            SimpleUtil.imageLoader(img_qrcode,url);
        } else if (data instanceof MyWalletVo) {// 钱包余额
            remaining_amount.setText("当前钱包余额：¥" + ((MyWalletVo) data).wallet);
            remaining_amount.setVisibility(View.VISIBLE);
        } else if (data instanceof CertificationVo && TextUtils.isEmpty(((CertificationVo) data).face)) {// 未录入人脸
            showFaceDialog();
        }
    }

    //优惠券选择、充值和去网点的点击处理
    @OnClick({R.id.volume_choose, R.id.prepaid_phone_immediately,R.id.btn_to_the_site})
    public void chooseVolume(View view) {
        switch (view.getId()) {
            case R.id.prepaid_phone_immediately:
                Router.newIntent(activity).to(RechargeActivity.class).launch();
                break;
            case R.id.volume_choose:
                //选择优惠券
                showDialog();
                break;
            case R.id.btn_to_the_site:
                Router.newIntent(activity).putString(StoreTypeActivity.BUNDLE_KEY_ID,"wkjq").to(StoreTypeActivity.class).launch();
                break;
        }
    }

    /**
     * Id of the coupon the current code was requested with, kept as a string; null means no
     * coupon. refreshQRCode sends it.
     */
    String cid = null;

    /**
     * Bottom sheet over vlist. Confirm applies the checked coupon, or null if none is checked,
     * while tapping a row applies that row's coupon directly.
     */
    private void showDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View v = getLayoutInflater().inflate(R.layout.layout_volume_recyclerview, null);
        RecyclerView view = v.findViewById(R.id.recyclerview);
        LinearLayout confirm = v.findViewById(R.id.volume_confirm_choose);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VolumeVo volumeVo = null;
                // If more than one were checked the last would win, but the radio handler below
                // keeps at most one checked.
                for (int i = 0; i < vlist.size(); i++) {
                    if (vlist.get(i).ischeck){
                        volumeVo = vlist.get(i);
                    }
                }
                chooseVolume(volumeVo);
                dialog.dismiss();
            }
        });
        MyVolumeAdapter adapter = new MyVolumeAdapter(1,0);
        view.setAdapter(adapter);
        view.setLayoutManager(new LinearLayoutManager(this));
        adapter.addData(vlist);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rv_radio) {
                    // Tapping a checked radio unchecks it. Otherwise every coupon is cleared first
                    // and then this one is checked, so at most one stays selected.
                    if (vlist.get(position).ischeck) {
                        vlist.get(position).ischeck = false;
                    } else {
                        for (int i = 0; i < vlist.size(); i++) {
                            vlist.get(i).ischeck = false;
                        }
                        vlist.get(position).ischeck = true;
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap ignores ischeck and applies the tapped coupon at once.
                chooseVolume(vlist.get(position));
                dialog.dismiss();
            }
        });

        dialog.setContentView(v);
        dialog.show();

    }

    /**
     * Rebuilds the selected-coupon list, holding one coupon or none, and requests a code for it.
     * For example, with cid "12" and coupon 12 chosen it returns early with no new code. With null
     * chosen and cid already null, it only resets the label.
     */
    private void chooseVolume(VolumeVo volumeVo) {
        ArrayList<VolumeVo> list = new ArrayList<>();
        if (volumeVo != null) {
            //如果之前是同一个优惠券就不用刷新二维码
            if(cid != null && volumeVo.getId() == Integer.parseInt(cid)) {
                return;
            }
            list.add(volumeVo);
        }else {
            //如果之前没有选择优惠券也不用刷新
            if (cid==null){
                showVolume(false);
                return;
            }
        }

        MyVolumeAdapter adapter = new MyVolumeAdapter();
        volumeChooseRecyclerview.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        volumeChooseRecyclerview.setLayoutManager(layoutManager);
        adapter.addData(list);
        if (list.size() != 0) {
            showVolume(true);
            cid = list.get(0).id +"";
        } else {
            showVolume(false);
            cid = null;
        }
        // Cancelling the timer right after the request stops polls for the old code. The timer
        // restarts when the new QRVo arrives.
        refreshQRCode(null);
        time.cancel();
    }

    private void showVolume(boolean b) {
        if (b) {
            volumeChooseTextview.setText("已选择一张");
        } else {
            volumeChooseTextview.setText("未选择");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (time != null) {
            time.cancel();
        }
        BusProvider.getBus().unregister(this);
    }

    @OnClick(R.id.tv_refresh)
    void refreshQRCode(View view) {
        ll_refresh.setVisibility(View.GONE);
        onShowLoading("加载中");
        codeRequested = true;
        getP().getUserPaymentQrcode(cid);
    }

    @Override
    public void onLoadError(int code, String message) {
        onHideLoading();
        if (codeRequested) {
            codeRequested = false;
            ll_refresh.setVisibility(View.VISIBLE);// 显示刷新按钮
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



    /**
     * A countdown whose ticks poll for the scan result and whose end offers a refresh.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {//轮询扫码结果
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // After a result is handled, the remaining ticks send no more polls.
            if (!flag) {
                getP().getPaymentLitenscancode(qrVo.id);
            }
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Polling stops with the countdown, so the user has to request a new code.
            ll_refresh.setVisibility(View.VISIBLE);// 刷新按钮显示
        }
    }

    /**
     * Face dialog that cannot be cancelled. Close only dismisses it, while the go button opens
     * face recognition and also finishes this screen.
     */
    private void showFaceDialog(){
        View view = getLayoutInflater().inflate(R.layout.layout_dialog_face,null);
        final Dialog dialog = new AlertDialog.Builder(this).setView(view).show();
        ImageView imageView_close = (ImageView)view.findViewById(R.id.volume_dialog_img_close);
        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button button = (Button)view.findViewById(R.id.face_button_go);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, FaceRecognitionActivity.class));
                dialog.dismiss();
                finish();
            }
        });
        // A transparent window background lets the layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.setCancelable(false);
    }
}

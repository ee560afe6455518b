/*
 * Manages a picture strip in a FlexboxLayout. The add button sits last, and picked images become
 * placeholders that fill in as background compression finishes, while compressFileList mirrors the
 * filled views in the same order. commitData either posts a store score or starts uploads;
 * uploadImageSuccess gathers the resulting ids in pictureIdMap, and map2String joins them. A
 * ResultVo reaching onLoadData signals success: it posts a bus event, opens the success screen and
 * closes. Back presses go through isClose, which asks for confirmation before typed text is
 * discarded.
 */
package com.hx100.chexiaoer.ui.activity.order;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayout;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.CouponVo;
import com.hx100.chexiaoer.model.EventBusVo;
import com.hx100.chexiaoer.model.ImageVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.mvp.p.PActivityOrderEvaluate;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.coupon.CouponEvaluateSuccessActivity;
import com.hx100.chexiaoer.utils.ImageCompressUtils;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.imageselect.ImageSelectManager;
import com.hx100.chexiaoer.widget.imageselect.boxing.model.entity.BaseMedia;
import com.hx100.chexiaoer.widget.ratingbarview.BaseRatingBar;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Evaluation screen with a rating, text and up to picture_max_size pictures. Submitting sends the
 * store score when a coupon trade came with the intent, else the review of the order: pictures
 * are uploaded first, then the rating, text and picture ids.
 */
public class OrderEvaluateActivity extends XActivity<PActivityOrderEvaluate> {
    /**
     * Extra holding the order id; when it is absent and no couponTrade came with the intent,
     * submit does nothing.
     */
    public static String BUNDLE_KEY = "order_id";
    private String orderId;

    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_submit)
    Button tv_submit;

    @BindView(R.id.fl_pic_container)
    FlexboxLayout fl_pic_container;
    /**
     * Set only from the intent's couponTrade extra; a non-null value switches submission to the
     * store-score request.
     */
    private CouponVo.CouponTrade couponTrade;

    @Override
    public PActivityOrderEvaluate newP() {
        return new PActivityOrderEvaluate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_evaluate;
    }

    @BindView(R.id.ratingbar)
    BaseRatingBar ratingBar;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        orderId = getIntent().getStringExtra(BUNDLE_KEY);
        couponTrade = (CouponVo.CouponTrade) getIntent().getSerializableExtra("couponTrade");
        ratingBar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float ratingCount) {
                // Submit is enabled only for a rating above zero; clearing the rating back to 0
                // disables it again and greys it out.
                if (ratingCount <= 0) {
                    tv_submit.setEnabled(false);
                    tv_submit.setBackgroundResource(R.drawable.bg_corner5_dark_gray);
                } else {
                    tv_submit.setEnabled(true);
                    tv_submit.setBackgroundResource(R.drawable.selector_blue_corners5);
                }
            }
        });
        initView();
    }

    private void initView() {
        TitleBar titleBar = new TitleBar(activity).setTitle("我要服务评价").back();
        titleBar.getTv_right().setTextColor(getResources().getColor(R.color.color53));
        // Pictures and the add button are square, 70dp converted to pixels.
        pic_width_height = AppUtils.dip2px(activity, 70);
        addSelectImage();
    }


    @OnClick(R.id.tv_submit)
    void submit(View view) {
        commitData();
    }

    /**
     * 选择图片
     */
    private void addSelectImage() {
        // The add button is appended as the last child, and compressImageAndShow relies on that
        // when it removes the last child.
        ImageView addPicImage = new ImageView(activity);
        addPicImage.setImageResource(R.drawable.ic_add_image);
        addPicImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(v);
                // The picker is limited to the free slots; for example, with 2 pictures already
                // compressed it allows 5 - 2 = 3 more.
                ImageSelectManager.openMultImage(activity, picture_max_size - compressFileList.size());
            }
        });
        fl_pic_container.addView(addPicImage, new LinearLayout.LayoutParams(pic_width_height, pic_width_height));
    }

    List<File> compressFileList = new ArrayList<>();

    /**
     * Picture ids keyed by upload index; the TreeMap keeps them in ascending index order for
     * map2String.
     */
    private Map<Integer, String> pictureIdMap = new TreeMap<>();

    private int pic_width_height = 0;
    /**
     * Cap on pictures per evaluation, shared by the picker limit, the add-button checks and
     * removal.
     */
    private int picture_max_size = 5;

    /**
     * 压缩图片并显示
     */
    private void compressImageAndShow(ArrayList<BaseMedia> list) {
        if (SimpleUtil.isEmpty(list)) return;
        //删除最后一个添加按钮
        fl_pic_container.removeViewAt(fl_pic_container.getChildCount() - 1);

        // Each picked item first gets an untagged placeholder showing a background colour. The tag
        // stays null until a compressed file fills it, and that null tag is how accept below finds
        // the next free slot.
        for (int i = 0; i < list.size(); i++) {
            View picView = UiUtil.makeView(activity, R.layout.item_choose_picture);
            ImageView picIv = picView.findViewById(R.id.iv_pic);
            picIv.setImageResource(R.color.image_bg_color);
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(pic_width_height, pic_width_height);
            params.rightMargin = AppUtils.dip2px(activity, 5);
            params.bottomMargin = AppUtils.dip2px(activity, 5);
            picView.setLayoutParams(params);
            fl_pic_container.addView(picView);
        }
        // The progress dialog stays up until the stream completes or fails.
        showCompressDialog();
        // The button was removed above, so this count covers pictures only; for example, 2
        // existing plus 2 new gives 4 < 5 and the button returns, while 5 leaves it off.
        if (fl_pic_container.getChildCount() < picture_max_size) {
            addSelectImage();
        }

        // Compression runs on the io scheduler one item at a time in the picked order, and each
        // file is delivered on the main thread, so files arrive in the same order as the
        // placeholders.
        Flowable.fromIterable(list).map(new Function<BaseMedia, File>() {
            @Override
            public File apply(BaseMedia baseMedia) throws Exception {
                return ImageCompressUtils.from(activity).compressImage(baseMedia.getPath());
            }
        }).subscribeOn(Schedulers.io()) // 表示在io线程执行耗时操作
                .observeOn(AndroidSchedulers.mainThread())  //表示在主线程执行UI操作
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(final File file) throws Exception {
                        // Files are appended in arrival order, so entry i of compressFileList
                        // belongs to the i-th filled view.
                        compressFileList.add(file);
                        for (int i = 0; i < fl_pic_container.getChildCount(); i++) {
                            final View view = fl_pic_container.getChildAt(i);
                            // The first untagged child is the earliest unfilled placeholder,
                            // because placeholders come before the add button; tagging it with the
                            // file path marks it filled and gives removeCurrentPicture its key.
                            if (view.getTag() == null) {
                                ImageView picIv = view.findViewById(R.id.iv_pic);
                                ImageView delIv = view.findViewById(R.id.iv_pic_del);
                                view.setTag(file.getAbsolutePath());
                                // The icon's tag records the child index at the time the view was
                                // filled.
                                picIv.setTag(i + "");
                                picIv.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                                delIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        removeCurrentPicture((String) view.getTag());
                                    }
                                });
                                picIv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                return;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismisscompressdialog();
                        // Unfilled placeholders and the add button are untagged; drop them and
                        // restore the button.
                        for (int i = fl_pic_container.getChildCount() - 1; i >= 0; i--) {
                            if (fl_pic_container.getChildAt(i).getTag() == null) {
                                fl_pic_container.removeViewAt(i);
                            }
                        }
                        // Uses the compressed count, because every unfilled placeholder and the
                        // button were just removed.
                        if (compressFileList.size() < picture_max_size) {
                            addSelectImage();
                        }
                        UiUtil.toastShort(activity, "图片处理失败");
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        dismisscompressdialog();
                    }
                });
    }

    /**
     * 移除当前图片
     */
    private void removeCurrentPicture(String tag) {
        if (TextUtils.isEmpty(tag)) return;
        // At the cap the add button was left off, so it is restored before the picture is taken
        // out.
        if (compressFileList.size() == picture_max_size) {
            addSelectImage();
        }
        for (int i = 0; i < fl_pic_container.getChildCount(); i++) {
            View childView = fl_pic_container.getChildAt(i);
            if (TextUtils.equals(tag, (String) childView.getTag())) {
                fl_pic_container.removeViewAt(i);
                // Removes the list entry at the child's index, which relies on child i and
                // compressFileList entry i being the same picture.
                compressFileList.remove(i);
                break;
            }
        }
    }

    /**
     * Returns true when the text box is empty, so the caller finishes. Otherwise it shows a
     * confirmation whose positive button finishes the activity itself, and returns false. Pictures
     * and the rating are not checked.
     */
    private boolean isClose() {
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            return true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("你有内容正在编辑，是否退出？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                AppUtils.hideKeyboard(activity);
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here; the activity closes either directly or from the
        // confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isClose()) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private ProgressDialog compressDialog;

    /**
     * The dialog is created once, with outside touches ignored, and reused for later batches.
     */
    private void showCompressDialog() {
        if (compressDialog == null) {
            compressDialog = new ProgressDialog(activity, R.style.CompressDialog);
            compressDialog.setCanceledOnTouchOutside(false);
            compressDialog.setMessage("图片处理中...");
        }
        compressDialog.show();
    }

    private void dismisscompressdialog() {
        if (compressDialog == null) return;
        if (compressDialog.isShowing()) {
            compressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 1024 and RESULT_OK are read as picked media;
        // compressImageAndShow ignores an empty result.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            ArrayList<BaseMedia> medias = ImageSelectManager.getResult(data);
            compressImageAndShow(medias);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The compressor's cache is cleared only when at least one file was produced.
        if (!compressFileList.isEmpty()) {
            ImageCompressUtils.from(activity).delCacheFile();
        }
        dismisscompressdialog();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The coupon path sends the shop id, trade id and rating only; text and pictures are not part
     * of that request.
     */
    private void commitData() {
        if (couponTrade!=null) {
         getP().postStoreScore(couponTrade.shop_id+"",couponTrade.coupon_trade_id+"",ratingBar.getRating());
         onShowLoading("提交中...");
        } else if (!TextUtils.isEmpty(orderId)) {
            onShowLoading("提交中...");
            // uploadImageSuccess sends the review once every picture is up.
            if (compressFileList.isEmpty()) {
                // With no pictures, the review goes out at once with an empty picture-id string.
                getP().commitEva(orderId, et_content.getText().toString().trim(), ratingBar.getRating(), "");
            } else {
                // Cleared so that ids from an earlier attempt don't count toward completion.
                pictureIdMap.clear();
                getP().uploadImages(compressFileList);
            }
        }

    }

    /**
     * 提交数据
     */
    public void uploadImageSuccess(ImageVo imageVo) {
        // Null results are ignored. Once one id per compressed file is stored, the review is sent
        // with the ids joined in index order. A repeated index replaces its entry without growing
        // the map, so completion needs distinct indexes.
        if (imageVo != null) {
            pictureIdMap.put(imageVo.index, imageVo.id);
            if (pictureIdMap.size() == compressFileList.size()) {
                String content = et_content.getText().toString().trim();
                getP().commitEva(orderId, content, ratingBar.getRating(), map2String(pictureIdMap));
            }
        }
    }

    /**
     * Appends each id followed by a comma in key order; for example, {0=a, 1=b} gives "a,b," with
     * a trailing comma. Null or empty input returns an empty string.
     */
    private String map2String(final Map<Integer, String> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Integer key : map.keySet()) {
            sb.append(map.get(key)).append(",");
        }

        return sb.toString();
    }


    @Override
    public void onLoadData(Object data) {
        super.onLoadData(data);
        // Any ResultVo counts as success for both the store-score and review paths; event tag
        // 10008 makes a registered OrderDetailV3Activity reload its order.
        if (data instanceof ResultVo) {
            BusProvider.getBus().
                    post(new EventBusVo(10008));
            Router.newIntent(activity).to(CouponEvaluateSuccessActivity.class).launch();
            finish();
        }
    }

}

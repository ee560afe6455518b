/*
 * Lets the user write a question, pick its category from a spinner and attach up to nine
 * compressed pictures before submitting. Picked images become grey placeholders at once;
 * compression runs on an IO thread and each finished file fills the first placeholder that has no
 * tag yet. The file's path becomes that item's tag and later identifies it for deletion. On submit
 * without pictures the question goes straight to the presenter; with pictures the images are
 * uploaded first, and their returned ids are collected in pictureIdMap until every file has an id,
 * then sent with the question.
 */
package com.hx100.chexiaoer.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.hx100.baselib.event.BusProvider;
import com.hx100.baselib.kit.AppUtils;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.model.ImageVo;
import com.hx100.chexiaoer.model.QaType;
import com.hx100.chexiaoer.mvp.p.PAskQuestion;
import com.hx100.chexiaoer.utils.ImageCompressUtils;
import com.hx100.chexiaoer.utils.SimpleUtil;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.TitleBar;
import com.hx100.chexiaoer.widget.imageselect.ImageSelectManager;
import com.hx100.chexiaoer.widget.imageselect.boxing.model.entity.BaseMedia;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class AskQuestionActivity extends XActivity<PAskQuestion> {

    @BindView(R.id.fl_pic_container)
    FlexboxLayout fl_pic_container;

    @BindView(R.id.et_title_content)
    EditText et_title_content;

    @BindView(R.id.et_content)
    EditText et_content;

    @BindView(R.id.spinner)
    Spinner spinner;

    private ProgressDialog compressDialog; //图片压缩提示窗

    /**
     * Compressed files in the order they finished; its size drives both the picker limit and the
     * submit-time completeness check.
     */
    List<File> compressFileList = new ArrayList<>(); //已压缩的照片

    /**
     * TreeMap keyed by upload index, so ids come out in ascending index order when joined.
     */
    private Map<Integer, String> pictureIdMap = new TreeMap<>(); //上传图片id的集合

    /**
     * Square side in pixels for every picture cell, set in initView.
     */
    private int pic_width_height = 0;  //图片容器的大小

    private int picture_max_size = 9;

    /**
     * Category id text taken from the selected spinner row; empty blocks submission.
     */
    private String selectType = "";

    @Override
    public PAskQuestion newP() {
        return new PAskQuestion();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        TitleBar titleBar = new TitleBar(activity).setTitle("提问")
                .showRight("提交", new View.OnClickListener() {
                    public void onClick(View v) {
                        commitQuestionData();
                    }
                })
                .back();
        titleBar.getTv_right().setTextColor(Color.parseColor("#14b6f6"));
        // Four cells per row after 165 px of margins, e.g. a 1080 px wide screen gives (1080 -
        // 165) / 4 = 228 px with integer division.
        pic_width_height = (AppUtils.getWidth(activity) - 165) / 4;
        addSelectImage();
        getP().getQaType();
    }

    public void getTypeList(List<QaType> typeList) {
        // Each row map supplies "id" and "title" to the two TextViews of item_qa_type.
        SimpleAdapter spinnerAdapter = new SimpleAdapter(activity, getData(typeList), R.layout.item_qa_type, new String[]{"id", "title"}, new int[]{R.id.tv_qa_type_id, R.id.tv_qa_type_title});

        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The id is read back from the row view's text rather than from the data list.
                TextView textView = (TextView) view.findViewById(R.id.tv_qa_type_id);
                selectType = textView.getText().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void onLoadError(int code, String errorMsg) {
        super.onLoadError(code, errorMsg);
    }

    //添加一个照片
    private void addSelectImage() {
        // The add icon is always appended as the last child, which the other methods rely on when
        // they remove or look for it.
        ImageView addPicImage = new ImageView(activity);
        addPicImage.setImageResource(R.drawable.ic_add_image);
        addPicImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(v);
                // Allows only the remaining slots, e.g. 3 pictures already compressed lets the
                // picker return at most 6.
                ImageSelectManager.openMultImage(activity, picture_max_size - compressFileList.size());
            }
        });
        fl_pic_container.addView(addPicImage, new LinearLayout.LayoutParams(pic_width_height, pic_width_height));
    }

    //压缩图片并展示
    private void compressImageAndShow(ArrayList<BaseMedia> mediaList) {
        if (SimpleUtil.isEmpty(mediaList)) {
            return;
        }

        //删除添加图片图标
        fl_pic_container.removeViewAt(fl_pic_container.getChildCount() - 1);

        for (int i = 0; i < mediaList.size(); i++) {
            View view = UiUtil.makeView(activity, R.layout.item_choose_picture);
            ImageView picImageView = view.findViewById(R.id.iv_pic);
            picImageView.setImageResource(R.color.image_bg_color);
            FlexboxLayout.LayoutParams params1 = new FlexboxLayout.LayoutParams(pic_width_height, pic_width_height);
            params1.rightMargin = AppUtils.dip2px(activity, 5);
            params1.bottomMargin = AppUtils.dip2px(activity, 5);
            view.setLayoutParams(params1);
            fl_pic_container.addView(view);
        }

        showCompressDialog();
        //不超过9张(添加图标占一格)才在容器中添加图片图标
        if (fl_pic_container.getChildCount() < picture_max_size) {
            addSelectImage();
        }

        // map runs sequentially, so files arrive in mediaList order and fill placeholders in that
        // same order.
        Flowable.fromIterable(mediaList).map(new Function<BaseMedia, File>() {
            @Override
            public File apply(BaseMedia baseMedia) throws Exception {
                return ImageCompressUtils.from(activity).compressImage(baseMedia.getPath());
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<File>() {
              @Override
              public void accept(final File file) throws Exception {
                  compressFileList.add(file);
                  for (int i = 0; i < fl_pic_container.getChildCount(); i++) {
                      final View view = fl_pic_container.getChildAt(i);
                      // An untagged child is a placeholder still waiting for its file; tagged ones
                      // are already filled.
                      if (view.getTag() == null) {
                          final ImageView picIv = view.findViewById(R.id.iv_pic);
                          ImageView delIv = view.findViewById(R.id.iv_pic_del);
                          // The absolute path tag is what removeCurrentPicture later matches on.
                          view.setTag(file.getAbsolutePath());
                          picIv.setTag(i + "");
                          Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                          picIv.setImageBitmap(bitmap);
                          delIv.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  // Reads the tag at click time so the lookup uses the path stored
                                  // on this item.
                                  removeCurrentPicture((String) view.getTag());
                              }
                          });

                          picIv.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View view) {
                              }
                          });
                          break;
                      }
                  }
              }
          }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                  // The completion action does not run after an error, so the dialog is closed
                  // here too.
                  dismisscompressdialog();
                  // Walks backwards so removing a child does not shift the indexes still to be
                  // checked; only untagged picture items are dropped, filled ones stay.
                  for (int i = fl_pic_container.getChildCount() - 1; i >= 0; i--) {
                      View v = fl_pic_container.getChildAt(i);
                      if (v.getTag() == null && v.findViewById(R.id.iv_pic) != null) {
                          fl_pic_container.removeViewAt(i);
                      }
                  }
                  int count = fl_pic_container.getChildCount();
                  // Re-adds the icon only if the grid is empty or ends in a picture item; the icon
                  // itself has no iv_pic child, so an existing icon is not duplicated.
                  if (count == 0 || fl_pic_container.getChildAt(count - 1).findViewById(R.id.iv_pic) != null) {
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

    //移除当前图片
    private void removeCurrentPicture(String path) {
        if (TextUtils.isEmpty(path)) return;
        // A full set of nine leaves no add icon in the grid, so one is restored before a picture
        // is removed.
        if (compressFileList.size() == picture_max_size) {
            addSelectImage();
        }
        for (int i = 0; i < fl_pic_container.getChildCount(); i++) {
            View v = fl_pic_container.getChildAt(i);
            if (!TextUtils.equals(path, (String) v.getTag())) continue;
            fl_pic_container.removeViewAt(i);
            compressFileList.remove(i);
            break;
        }
    }

    //内容为空可直接退出时返回true，否则弹窗确认
    private boolean isClose() {
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            return true;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("你有内容正在编辑，是否退出？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppUtils.hideKeyboard(activity);
                // Finishing happens here in the dialog, which is why isClose returns false after
                // showing it.
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isClose()) {
                    finish();
                }
                // Back is always consumed; the activity closes either directly or later through
                // the dialog.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showCompressDialog() {
        // The dialog is built once and reused for later compressions.
        if (compressDialog == null) {
            compressDialog = new ProgressDialog(activity, R.style.CompressDialog);
            compressDialog.setCanceledOnTouchOutside(false);
            compressDialog.setMessage("图片处理中...");
        }
        compressDialog.show();
    }

    private void dismisscompressdialog() {
        if (compressDialog != null && compressDialog.isShowing()) {
            compressDialog.dismiss();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with request code 1024 is handled; cancelled picks and other
        // requests go only to the superclass.
        if (requestCode == 1024 && resultCode == RESULT_OK) {
            ArrayList<BaseMedia> medias = ImageSelectManager.getResult(data);
            compressImageAndShow(medias);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The compression cache is cleared only when at least one picture was compressed.
        if (!compressFileList.isEmpty()) {
            ImageCompressUtils.from(activity).delCacheFile();
        }
        dismisscompressdialog();
        BusProvider.getBus().unregister(this);
    }


    /**
     * 生成将要在spinner中显示的数据
     */
    private List<Map<String, String>> getData(List<QaType> typeList) {
        List<Map<String, String>> data = new ArrayList<>();
        for (int i = 0; i < typeList.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("id", typeList.get(i).getId() + "");
            map.put("title", typeList.get(i).getTitle());
            data.add(map);
        }
        return data;
    }

    /**
     * Checks category, then non-empty trimmed title and content, then content length, stopping at
     * the first failure with a toast.
     */
    private void commitQuestionData() {
        if (TextUtils.isEmpty(selectType)) {
            UiUtil.toastShort(activity, "请先选择要提交的分类");
            return;
        }

        String titleStr = et_title_content.getText().toString().trim();

        String contentStr = et_content.getText().toString().trim();

        if (TextUtils.isEmpty(titleStr) || TextUtils.isEmpty(contentStr)) {
            UiUtil.toastShort(activity, "标题和内容不能为空");
            return;
        }

        // The length check uses the untrimmed text, so "  abc     " (10 characters) passes
        // although its trimmed form has 3.
        if (et_content.getText().toString().length() < 10) {
            UiUtil.toastShort(activity, "提问可以再详细一点");
            return;
        }

        if (SimpleUtil.isEmpty(compressFileList)) {
            // No pictures means an empty image id string.
            getP().askQuestion(selectType, titleStr, contentStr, "");
        } else {
            // Clears ids from any earlier attempt so the size comparison in uploadImageSuccess
            // starts from zero.
            pictureIdMap.clear();
            getP().uploadImages(compressFileList);
        }

        onShowLoading("提交中...");
    }


    /**
     * Called once per uploaded image; a null result is ignored. The question is sent only when the
     * number of collected ids equals the number of compressed files, and a repeated index
     * overwrites its entry instead of adding one.
     */
    public void uploadImageSuccess(ImageVo imageId) {
        if (imageId != null) {
            pictureIdMap.put(imageId.index, imageId.id);
            // Title and content are read again here, so edits made during upload are what gets
            // sent.
            String titleStr = et_title_content.getText().toString().trim();

            String contentStr = et_content.getText().toString().trim();
            if (pictureIdMap.size() == compressFileList.size()) {
                getP().askQuestion(selectType, titleStr, contentStr, map2String(pictureIdMap));
            }
        }
    }

    /**
     * 将Map集合转化为String
     */
    private String map2String(Map<Integer, String> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        for (int key : map.keySet()) {
            String val = map.get(key);
            builder.append(val);
            builder.append(",");
        }
        return builder.toString();
    }
}

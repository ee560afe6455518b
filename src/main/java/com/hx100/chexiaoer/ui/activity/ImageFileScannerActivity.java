/*
 * Shows swipeable full-screen images decoded from local files. The launching intent supplies the
 * file list under "0" and a starting position string under "1". That position sets both the first
 * page and a one-based "current/total" counter, which the page listener updates on each swipe. The
 * inner adapter builds each page as a TouchImageView on demand and removes it from the pager when
 * it is destroyed.
 */
package com.hx100.chexiaoer.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hx100.baselib.event.BusProvider;
import com.hx100.chexiaoer.R;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.widget.TouchImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ImageFileScannerActivity extends XActivity {
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tv_current)
    TextView tv_current;
    /**
     * Separator in the counter text, as in "3/5".
     */
    private String SPLIT_LINE = "/";

    @OnClick(R.id.iv_icon1)
    void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_scanner;
    }

    @Override
    public IPresent newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Callers must put an ArrayList of File under key "0"; its size is used as the total in
        // every counter update.
        final List<File> fileList = (ArrayList<File>) getIntent().getSerializableExtra("0");
        String position = getIntent().getStringExtra("1");
        // An empty position means the first page. Any other value must parse as a decimal index
        // and is shown one-based; for example, "2" with five files reads "3/5".
        if (TextUtils.isEmpty(position)) {
            position = "0";
            tv_current.setText("1" + SPLIT_LINE + fileList.size());
        } else if (position.equals("0")) {
            tv_current.setText("1" + SPLIT_LINE + fileList.size());
        } else {
            tv_current.setText(Integer.parseInt(position) + 1 + SPLIT_LINE + fileList.size());
        }
        ImageFilePagerAdapter filePagerAdapter = new ImageFilePagerAdapter(fileList);
        viewPager.setAdapter(filePagerAdapter);
        // Parsed again here, so the page shown matches the counter just set.
        viewPager.setCurrentItem(Integer.parseInt(position));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Pages are zero-based, so page i shows as i + 1.
                tv_current.setText(i + 1 + SPLIT_LINE + fileList.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * Pages are created from the shared file list only when the pager asks for them.
     */
    private class ImageFilePagerAdapter extends PagerAdapter {

        private List<File> fileList;

        public ImageFilePagerAdapter(List<File> fileList) {
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            return fileList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key is its own view, so matching is view equality.
            return view.equals(o);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Decodes the file's bitmap at its stored size on each call, adds the view, and returns it
         * as the page key for isViewFromObject and destroyItem.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TouchImageView imageView = new TouchImageView(activity);
            imageView.setImageBitmap(BitmapFactory.decodeFile(fileList.get(position).getAbsolutePath()));
            container.addView(imageView);
            return imageView;
        }
    }
}

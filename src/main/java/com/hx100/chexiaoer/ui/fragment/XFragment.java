/*
 * Base fragment that ties a lazily created presenter to the fragment and maps the presenter's view
 * callbacks onto the host's loading dialog, toasts and an optional state view. getP creates the
 * presenter on first use and attaches this fragment; onDestroyView detaches it and drops the
 * reference. Loading indicators only work when the host activity is an XActivity, and
 * stateViewManager, set by subclasses, is used only when it is not null. Two helpers recycle a
 * view's bitmap and remove the view from its parent.
 */
package com.hx100.chexiaoer.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hx100.baselib.base.BaseLazyFragment;
import com.hx100.chexiaoer.mvp.p.IPresent;
import com.hx100.chexiaoer.mvp.v.IBaseView;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.utils.UiUtil;
import com.hx100.chexiaoer.widget.statecontrollerview.StateViewManager;

import java.util.List;

public  abstract class XFragment<P extends IPresent> extends BaseLazyFragment implements IBaseView<P>{
    /**
     * Created on demand by getP, so subclasses reach the presenter through getP rather than this
     * field.
     */
    private P p;
    /**
     * Left null unless a subclass assigns it, in which case the load callbacks switch it between
     * content, empty and error.
     */
    protected StateViewManager stateViewManager;

    protected P getP(){
        if(p==null){
            // newP may return null; then nothing is attached, getP returns null, and creation is
            // tried again on the next call.
            p = newP();
            if(p!=null){
                p.attachV(this);
            }
        }
        return p;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(getP()!=null){
            getP().detachV();
        }
        // Dropping the reference means the next getP call builds and attaches a new presenter.
        p=null;
        if (stateViewManager != null) {
            stateViewManager = null;
        }
    }

    @Override
    public void onLoadData(Object data) {
        onHideLoading();
        if (stateViewManager != null) {
            stateViewManager.showContent();
        }
    }

    @Override
    public void onShowLoading(String msg) {
        // For any other host activity the request is ignored.
        if(activity instanceof XActivity){
            ((XActivity)activity).onShowLoading(msg);
        }
    }

    @Override
    public void onHideLoading() {
        if(activity instanceof XActivity){
            ((XActivity)activity).onHideLoading();
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {
        onHideLoading();
    }

    @Override
    public void onLoadError(int code, String message) {
        // Code -1001 shows a fixed no-network message instead of the message passed in.
        if(code==-1001){
            UiUtil.toastShort(getContext(),"无网络，请检查网络设置");
        }else {
            UiUtil.toastShort(getContext(),message);
        }
        onHideLoading();
        if (stateViewManager != null) {
            stateViewManager.showError();
        }
    }

    @Override
    public void onLoadEmpty() {
        onHideLoading();
        if (stateViewManager != null) {
            stateViewManager.showEmpty();
        }
    }

    @Override
    public void onLoadRefreshData(int page,List dataList) {
        onHideLoading();
        if (stateViewManager != null) {
            stateViewManager.showContent();
        }
    }

    @Override
    public void onLoadMoreData(int page,List dataList) {

    }

    @Override
    public void onNoMoreData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    /**
     * 释放imageview资源
     */
    public void releaseImageViewResouce(ImageView imageView, ViewGroup layout) {
        // Recycles only a BitmapDrawable's bitmap that is not already recycled; other drawables
        // leave the view attached and untouched.
        if (imageView == null)
            return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                // A recycled bitmap must not be drawn again, so the view is then removed from
                // layout when a layout is given.
                bitmap.recycle();
            }
            if (layout != null && imageView != null) {
                layout.removeView(imageView);
            }
        }
    }

    /**
     * 释放背景资源
     */
    public void releaseTextViewResouce(View imageView, ViewGroup layout) {
        if (imageView == null)
            return;
        // Same steps as above but on the view's background drawable, so any View can be passed.
        Drawable drawable = imageView.getBackground();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (layout != null && imageView != null) {
                layout.removeView(imageView);
            }
        }
    }
}

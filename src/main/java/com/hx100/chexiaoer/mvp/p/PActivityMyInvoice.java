/*
 * Presenter for the user's invoice titles: it pages the list, adds, updates and deletes entries,
 * and applies an invoice to an order. Each public method fills an Api.ApiParams, binds it with the
 * view's activity, runs the call through Api.getScheduler and the view's lifecycle binding, then
 * returns the result to the view. Every failure goes to ApiResultUtil.onFail. Successes go to
 * onSuccessList for paging, to onLoadData for add, update and delete, and to onApplyInvoiceRes for
 * an application. A view must be attached before any call, because getV() is dereferenced while
 * the request is being built.
 */
package com.hx100.chexiaoer.mvp.p;

import android.text.TextUtils;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.InvoiceVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;
import com.hx100.chexiaoer.ui.activity.user.MyInvoiceActivity;
import com.hx100.chexiaoer.utils.SimpleUtil;

public class PActivityMyInvoice extends XBasePresent<XActivity> {

    /**
     * page goes out as a decimal string, so 2 becomes "2". The same value is handed to
     * ApiResultUtil.onSuccessList with the result, which is why it is final: the anonymous
     * subscriber captures it.
     */
    public void loadInvoiceList(final int page) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("page", page + "");
        // bindToLifecycle ties the subscription to the activity's lifecycle, so a response that
        // arrives after the matching end event is not delivered.
        Api.getApiService().getMyInvoiceList(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<InvoiceVo>>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<InvoiceVo>> resultVo) {
                        ApiResultUtil.onSuccessList(getV(), resultVo,page);
                    }
                });
    }

    public void addInvoice(String type,String title,String num){
        Api.ApiParams params = new Api.ApiParams();
        params.put("type", type);
        params.put("title", title);
        // tax_no is sent only for type "1" with a non-empty number. For example, type "2" with num
        // "123" omits it, and type "1" with num "" omits it too.
        if(!TextUtils.isEmpty(num)&&"1".equals(type))
            params.put("tax_no", num);
        // Adding binds its parameters with the POST helper and gets no id in the URL. The server's
        // returned InvoiceVo result is passed whole to onLoadData.
        Api.getApiService().getMyInvoiceAdd(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<InvoiceVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo<InvoiceVo> resultVo) {
                        getV().onLoadData(resultVo);
                    }
                });
    }

    public void updateInvoice(String id, String type, String title, String num) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("type", type);
        params.put("title", title);
        if(!TextUtils.isEmpty(num)&&"1".equals(type))
            params.put("tax_no", num);
        // The record is addressed by wrapping id onto the invoice base URL with
        // SimpleUtil.getWrapperUrl. Unlike addInvoice, the fields are bound with the GET-style
        // helper.
        Api.getApiService().getMyInvoiceUpdate(SimpleUtil.getWrapperUrl("https://api.carapp.example/api/invoice",id),Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<InvoiceVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo<InvoiceVo> resultVo) {
                        getV().onLoadData(resultVo);
                    }
                });
    }

    public void delInvoice(String id) {
        Api.ApiParams params = new Api.ApiParams();
        // No fields are sent, so only the id wrapped into the URL picks the record. Add, update
        // and delete all report through the same onLoadData callback.
        Api.getApiService().getMyInvoiceDel(SimpleUtil.getWrapperUrl("https://api.carapp.example/api/invoice",id),Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<InvoiceVo>>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo<InvoiceVo> resultVo) {
                        getV().onLoadData(resultVo);
                    }
                });
    }

    public void applyInvoice(String order_id,String invoice_id) {
        Api.ApiParams params = new Api.ApiParams();
        params.put("order_id", order_id);
        params.put("invoice_id", invoice_id);
        Api.getApiService().getOrderInvoice(Api.bindPostApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity) {
                    @Override
                    protected void onFail(NetError error) {
                        ApiResultUtil.onFail(getV(),error);
                    }

                    @Override
                    public void onSuccess(ResultVo resultVo) {
                        // The presenter accepts any XActivity, so only a MyInvoiceActivity view is
                        // told of success. It receives null, because the response body is not
                        // read.
                        if(getV() instanceof MyInvoiceActivity)
                            ((MyInvoiceActivity)getV()).onApplyInvoiceRes(null);
                    }
                });
    }
}

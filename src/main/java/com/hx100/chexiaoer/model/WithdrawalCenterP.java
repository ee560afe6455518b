/*
 * Presenter that loads the withdrawal record list page by page for an XActivity. It sends the date
 * range, the page and a page size to the withdraw-list endpoint, then hands each response to the
 * shared list helper together with the page it asked for.
 */
package com.hx100.chexiaoer.model;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.mvp.p.XBasePresent;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.activity.XActivity;

import java.util.ArrayList;

public class WithdrawalCenterP extends XBasePresent<XActivity> {

    /**
     * Returns a list of three fresh presenter instances, none with a view attached.
     */
    public ArrayList<WithdrawalCenterP> getTextData(){
        ArrayList<WithdrawalCenterP> arrayList = new ArrayList<>();
        arrayList.add(new WithdrawalCenterP());
        arrayList.add(new WithdrawalCenterP());
        arrayList.add(new WithdrawalCenterP());
        return arrayList;
    }




    /**
     * The page size is fixed at 10, so page 3 asks for records 21 to 30. The request is bound to
     * the activity's lifecycle, which ends the stream when the activity goes away. Failures are
     * ignored.
     */
    public void getWithdrawalData(String start,String end,int page) {
        Api.ApiParams param = new Api.ApiParams();
        param.put("start",start);
        param.put("end",end);
        param.put("page",page+"");
        param.put("limit","10");
        Api.getApiService().getWithdrawList(Api.bindGetApiParams(getV().activity, param)).compose(Api.getScheduler()).compose(getV().activity.bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<WithdrawalCenterVo>>>(getV().activity) {

                    @Override
                    protected void onFail(NetError error) {}

                    @Override
                    public void onSuccess(ResultVo<ListVo<WithdrawalCenterVo>> result) {
                        ApiResultUtil.onSuccessList(getV(), result, page);
                    }
                });
    }
}

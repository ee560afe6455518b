/*
 * Loads balance data for a wallet fragment. It covers paged account records, the common balance,
 * the sub-account list, the purse accounts, a priority setting and the CheckTXDay value. Each
 * method builds Api.ApiParams, binds them with the view's activity, runs on Api.getScheduler and
 * is tied to the fragment's lifecycle. List results are handed to ApiResultUtil.onSuccessList
 * together with a page number; single results go to onLoadData. Three requests pass a full
 * endpoint address as their first argument instead of using a fixed route.
 */
package com.hx100.chexiaoer.mvp.p;

import com.hx100.baselib.net.NetError;
import com.hx100.chexiaoer.model.CheckTXDay;
import com.hx100.chexiaoer.model.EpurseAccountRecordVo;
import com.hx100.chexiaoer.model.ListVo;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.net.Api;
import com.hx100.chexiaoer.net.ApiResultUtil;
import com.hx100.chexiaoer.net.ApiSubscriber;
import com.hx100.chexiaoer.ui.fragment.XFragment;

/**
 * @Description 余额
 */
public class PFragmentPurse extends XBasePresent<XFragment>
{

    public void loadData(int accountType, int page)
    {
        Api.ApiParams params = new Api.ApiParams();
        // Numbers are sent as strings; concatenating with "" turns 2 into "2".
        params.put("accountType", accountType + "");
        params.put("page", page + "");

        Api.getApiService().getUserAccountRecord(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<EpurseAccountRecordVo>>>
                        (getV().activity)
                {
                    @Override
                    public void onSuccess(ResultVo<ListVo<EpurseAccountRecordVo>> resultVo)
                    {
                        // page is the method parameter captured by the anonymous subscriber, so
                        // the callback reports the page this request asked for even if another
                        // load starts meanwhile.
                        ApiResultUtil.onSuccessList(getV(), resultVo, page);
                    }

                    @Override
                    protected void onFail(NetError error)
                    {
                        ApiResultUtil.onFail(getV(), error);
                    }
                });
    }

    /**
     * Returns a single EpurseAccount rather than a list, so the result goes to onLoadData as is.
     */
    public void getUserCommonBalance()
    {
        Api.ApiParams params = new Api.ApiParams();

        Api.getApiService().getUserCommonBalance("https://api.carapp.example/api/user/commonBalance",
                        Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<EpurseAccountRecordVo.EpurseAccount>>
                        (getV().activity)
                {
                    @Override
                    public void onSuccess(ResultVo<EpurseAccountRecordVo.EpurseAccount> resultVo)
                    {
                        getV().onLoadData(resultVo.data);
                    }

                    @Override
                    protected void onFail(NetError error)
                    {
                        ApiResultUtil.onFail(getV(), error);
                    }
                });
    }

    public void querySubaccounts()
    {
        Api.ApiParams params = new Api.ApiParams();

        Api.getApiService().querySubaccounts("https://api.carapp.example/api/querySubaccounts",
                        Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<EpurseAccountRecordVo
                        .EpurseAccountCategory>>>(getV().activity)
                {

                    @Override
                    protected void onFail(NetError error)
                    {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<EpurseAccountRecordVo
                            .EpurseAccountCategory>> resultVo)
                    {
                        // The sub-account list is not paged by this request, so it is unwrapped
                        // from resultVo.data here and passed with the fixed arguments 0 and 1
                        // rather than a requested page. loadData, by contrast, passes the whole
                        // ResultVo.
                        ApiResultUtil.onSuccessList(getV(), resultVo.data.list, 0, 1);
                    }
                });
    }

    public void getUserPurseAccount()
    {
        Api.ApiParams params = new Api.ApiParams();

        Api.getApiService().getUserPurseAccount("https://api.carapp.example/api/user/purseAccount",
                        Api.bindGetApiParams(getV().
                        activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo<ListVo<EpurseAccountRecordVo
                        .EpurseAccountCategory>>>(getV().activity)
                {

                    @Override
                    protected void onFail(NetError error)
                    {
                        ApiResultUtil.onFail(getV(), error);
                    }

                    @Override
                    public void onSuccess(ResultVo<ListVo<EpurseAccountRecordVo
                            .EpurseAccountCategory>> resultVo)
                    {
                        // This has the same response type as querySubaccounts but a different
                        // endpoint, and it hands the raw list straight to onLoadData instead of
                        // going through onSuccessList.
                        getV().onLoadData(resultVo.data.list);
                    }
                });
    }

    public void setPriorityLevel(String fristAccountType)
    {
        Api.ApiParams params = new Api.ApiParams();
        // The value is sent under the key fristAccountType, spelled exactly as the argument.
        params.put("fristAccountType", fristAccountType);

        Api.getApiService().setPriorityLevel(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new ApiSubscriber<ResultVo>(getV().activity)
                {
                    @Override
                    public void onSuccess(ResultVo resultVo)
                    {
                        // The response body is ignored; the view receives the constant 1 through
                        // onLoadData instead of server data.
                        getV().onLoadData(1);
                    }

                    @Override
                    protected void onFail(NetError error)
                    {
                        ApiResultUtil.onFail(getV(), error);
                    }
                });
    }

    public void getCheckTXDay()
    {
        final Api.ApiParams params = new Api.ApiParams();

        // Like getHomeRed, this subscribes with safeSubscribe; the CheckTXDay.DataBean result is
        // passed to onLoadData unchanged.
        Api.getApiService()
                .getCheckTXDay(Api.bindGetApiParams(getV().activity, params))
                .compose(Api.getScheduler())
                .compose(getV().bindToLifecycle())
                .safeSubscribe(new ApiSubscriber<ResultVo<CheckTXDay.DataBean>>(getV().activity)
                {
                    @Override
                    protected void onSuccess(ResultVo<CheckTXDay.DataBean> resultVo) throws Exception
                    {
                        getV().onLoadData(resultVo.data);
                    }

                    @Override
                    protected void onFail(NetError error) throws Exception
                    {

                    }
                });
    }
}

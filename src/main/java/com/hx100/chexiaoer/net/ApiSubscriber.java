/*
 * Base RxJava subscriber that reduces every stream result to one onSuccess or onFail call for
 * subclasses. onNext checks the business status of a ResultVo and turns a failed one into a
 * NetError, and onError wraps any throwable into a NetError with a numeric type. Before onFail
 * runs, onError lets XApi's common provider consume the error, and both paths then try
 * interceptErrorHandler. Exceptions thrown by the subclass callbacks are caught and logged, never
 * rethrown.
 */
package com.hx100.chexiaoer.net;

import android.app.Activity;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.hx100.baselib.net.NetError;
import com.hx100.baselib.net.XApi;
import com.hx100.baselib.router.Router;
import com.hx100.chexiaoer.model.ResultVo;
import com.hx100.chexiaoer.ui.activity.MainTabActivity;
import com.hx100.chexiaoer.ui.activity.login.LoginActivity;
import com.hx100.chexiaoer.utils.LogUtil;
import com.hx100.chexiaoer.utils.UiUtil;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * Api异常处理
 */

public abstract class ApiSubscriber<T> extends ResourceSubscriber<T> {
    
    /**
     * Used only by interceptErrorHandler, so a subscriber built with the no-arg constructor never
     * redirects to login.
     */
    Activity activity;
   
    public ApiSubscriber(Activity activity) {
        this.activity=activity;
    }
    public ApiSubscriber() {
    }
    /**
     * 请求成功
     */
    protected abstract void onSuccess(T data) throws Exception;

    /**
     * 请求失败
     */
    protected abstract void onFail(NetError error) throws Exception;

    /**
     * 请求完成
     */
    @Override
    public void onComplete() {

    }

    /**
     * 是否使用默认的通用处理方法
     * true:使用
     * false:不使用
     */
    protected boolean useCommonErrorHandler() {
        // Subclasses return false to skip XApi's common provider in onError; onNext never consults
        // it.
        return true;
    }
    
    
    /**
     * Returns true when the error was fully handled here, which suppresses onFail. With type 401
     * and an Activity set, it opens LoginActivity, closes the current screen unless it is
     * MainTabActivity, and toasts the error message.
     */
    protected boolean interceptErrorHandler(NetError error) {
        
        if(error.getType()==401 && activity!=null) {
            //没有权限
            Router.newIntent(activity).to(LoginActivity.class).launch();
            if(!(activity instanceof MainTabActivity)) {
                activity.finish();
            }
            UiUtil.toastImgNo(activity, error.getMessage());
            return true ;
        }
        
       return false;
    }

    @Override
    public void onError(Throwable t) {
        if (t == null) {
            return;
        }

        t.printStackTrace();
        NetError error;

        // Throwables that are not NetError get a local type: -1001 for UnknownHostException, -1000
        // for JSON parse exceptions from org.json or Gson, and -1002 for anything else. A NetError
        // keeps its own type.
        if (!(t instanceof NetError)) {
            if (t instanceof UnknownHostException){
                error=new NetError(t, -1001);
            }else if (t instanceof JSONException || t instanceof JsonParseException || t instanceof JsonSyntaxException) {
                error=new NetError(t, -1000);
            }else {
                error = new NetError(t,-1002);
            }
        } else {
            error = (NetError) t;
        }

        //使用公共异常处理器处理
        if (useCommonErrorHandler()) {
            // A provider that returns true owns the error, and neither the interception nor onFail
            // runs.
            if (XApi.getCommonProvider() != null && XApi.getCommonProvider().handleError(error)) {
                return;
            }
        }

        try {
            if(!interceptErrorHandler(error)){
                onFail(error);
                LogUtil.d("sss", error.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("ApiSubscriber other onError onFail=="+t.getMessage());
        }
        LogUtil.e("ApiSubscriber onError=="+t.getMessage());
    }

    @Override
    public void onNext(T data) {
        //业务返回失败
        if (data instanceof ResultVo) {
            ResultVo result = (ResultVo) data;
            if (!result.isSucceed()) {
                try {
                    // The server's message and error_code become the NetError, so a business
                    // error_code of 401 also triggers the login redirect.
                    NetError error=new NetError(result.message,result.error_code);
                    if(!interceptErrorHandler(error)){
                        onFail(error);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("ApiSubscriber other onNext onFail=="+e.getMessage());
                }
                return;
            }
        }
        //请求成功,回调事件
        try {
            // Reached by data that is not a ResultVo and by a ResultVo that reports success.
            onSuccess(data);
            LogUtil.d("ssss", "请求成功");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("ApiSubscriber other onNext onSuccess=="+e.getMessage());
        }
    }
}

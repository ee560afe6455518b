package com.hx100.chexiaoer.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

/**
 * Pays an order through Alipay. PayTask blocks, so it runs on its own thread; the answer comes
 * back on the main thread.
 */
public class PayUtil {
    /** Alipay's status for a completed payment. */
    private static final String STATUS_PAID = "9000";

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PayUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts the payment of orderInfo (the signed order string from the server). callBack hears
     * success only for status 9000; every other status, pending ones included, is a failure here
     * and the server remains the judge of the order.
     */
    public void AliPay(final String orderInfo, final ICallPayResult callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PayResult payResult = new PayResult(new PayTask(activity).pay(orderInfo, true));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) {
                            return;
                        }
                        if (TextUtils.equals(payResult.getResultStatus(), STATUS_PAID)) {
                            callBack.callSuccessPayResult(payResult);
                        } else {
                            callBack.callFailPayResult(payResult);
                        }
                    }
                });
            }
        }, "alipay").start();
    }

    /** The same parsed Alipay answer as {@link com.hx100.chexiaoer.utils.PayResult}. */
    public static class PayResult extends com.hx100.chexiaoer.utils.PayResult {
        public PayResult(String rawResult) {
            super(rawResult);
        }
    }

    public interface ICallPayResult {
        void callSuccessPayResult(PayResult payResult);

        void callFailPayResult(PayResult payResult);
    }
}

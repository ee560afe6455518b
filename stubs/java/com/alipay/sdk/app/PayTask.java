/* Stand-in for the Alipay SDK class com.alipay.sdk.app.PayTask (a billing service that can't run here): a small working replacement written from this app's callers. */
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Pays an order through Alipay. No payment can be made here, so every order stays unpaid: the answer
 * is Alipay's result string with resultStatus 4000 (payment failed).
 */
public class PayTask {
    public PayTask(Activity activity) {
    }

    /**
     * @param orderInfo      the signed order string from the server
     * @param showPayLoading whether Alipay would show its progress dialog
     * @return "resultStatus={...};memo={...};result={...}"
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        return "resultStatus={4000};memo={支付宝不可用，订单未支付};result={}";
    }
}

/*
 * Holds an int flag and an optional nested Promoter with one invite code string.
 */
package com.talratra.navi.library.data;

public class QRDetailVo {

    @Override
    public String toString() {
        return "QRDetailVo{" +
                "isPromoter=" + isPromoter +
                ", promoter=" + (promoter == null ? null : promoter.invite_qr_code) +
                '}';
    }

    public int isPromoter;
    public Promoter promoter;

    public static class Promoter {
        public String invite_qr_code;
    }
}

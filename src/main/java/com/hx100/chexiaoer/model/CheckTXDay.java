package com.hx100.chexiaoer.model;

/**
 * Whether today is a withdrawal (提现) day; the server sends the DataBean part.
 */
public class CheckTXDay extends BaseVo {

    /**
     * todayState 1: withdrawing is allowed today.
     */
    public static class DataBean extends BaseVo {
        private int todayState;

        public int getTodayState() {
            return todayState;
        }
    }
}

package com.hx100.chexiaoer.model;

/**
 * The Alipay account last used for a withdrawal; the server sends the Data part.
 */
public class LastAccountVo extends BaseVo {

    /**
     * status 1: name and account are filled in; 0: there is none.
     */
    public static class Data extends BaseVo {
        private int status;
        private String name;
        private String account;

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getAccount() {
            return account;
        }
    }
}

/*
 * Serves as an empty serializable outer type for AccountListVo, which holds a label, a name and an
 * integer color status.
 */
package com.hx100.chexiaoer.model;

public class AccountDetailVo extends BaseVo{
    public static class AccountListVo extends BaseVo{
        public String name;
        public String label;
        public int color_status;

        /**
         * Takes the label first and the name second, the reverse of the field order, so swapped
         * arguments compile without complaint.
         */
        public AccountListVo(String label,String name,int color_status){
            this.name = name;
            this.label = label;
            this.color_status = color_status;
        }
    }
}

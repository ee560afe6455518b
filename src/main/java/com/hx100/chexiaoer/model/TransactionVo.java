/*
 * Two data holders for transaction screens. TransactionVo is one labelled row with a position, a
 * tag, a value and a colour flag, and it is built whole through its constructor. The nested
 * TransactionDetailVo holds the fields of a single trade record, and it has only public fields and
 * the default constructor. The two share nothing but their BaseVo parent.
 */
package com.hx100.chexiaoer.model;

public class TransactionVo extends BaseVo {
    public  int position;
    public  String tag;
    public  String value;
    //标记当前的价格颜色
    public int colorFlag;

    /**
     * Takes all four fields at once, and no other constructor is declared, so a TransactionVo
     * cannot be created without supplying them.
     */
    public TransactionVo(int position, String tag, String value,int colorFlag) {
        this.position = position;
        this.tag = tag;
        this.value = value;
        this.colorFlag = colorFlag;
    }

    /**
     * Static nested, so it can be created without an outer TransactionVo. Money fields are mixed:
     * amount, actualAmount and the preferential figures are doubles, while rebateAmount, rebate
     * and arriveAmount are strings.
     */
    public static class TransactionDetailVo extends BaseVo{

        /**
         * amount : 6.56
         * tradeTime : 2019-04-11 17:48
         *  tradeType : 司机支付给你
         */

        public double amount;
        public double actualAmount;
        public String tradeType;
        public String showFlag;
        public int typeCode;
        public String arriveAccount;
        public String tradeTime;
        public String tradeNo;
        public String accountType;
        public String business;
        public String status;
        public String rebateAmount;
        public String rebate;
        public String arriveAmount;
        public String incomeType;
        public double preferenAmount;//总优惠
        public double originalAmount;//原价
        public double preferenRatio;//折扣率
        public String preferentialForms;//优惠信息拼接


        /**
         * Builds a debug string from every field in declaration order. String fields are wrapped
         * in single quotes, so a null one prints as 'null', and numbers print bare, e.g.
         * amount=6.56.
         */
        @Override
        public String toString() {
            return "TransactionDetailVo{" +
                    "amount=" + amount +
                    ", actualAmount=" + actualAmount +
                    ", tradeType='" + tradeType + '\'' +
                    ", showFlag='" + showFlag + '\'' +
                    ", typeCode=" + typeCode +
                    ", arriveAccount='" + arriveAccount + '\'' +
                    ", tradeTime='" + tradeTime + '\'' +
                    ", tradeNo='" + tradeNo + '\'' +
                    ", accountType='" + accountType + '\'' +
                    ", business='" + business + '\'' +
                    ", status='" + status + '\'' +
                    ", rebateAmount='" + rebateAmount + '\'' +
                    ", rebate='" + rebate + '\'' +
                    ", arriveAmount='" + arriveAmount + '\'' +
                    ", incomeType='" + incomeType + '\'' +
                    ", preferenAmount=" + preferenAmount +
                    ", originalAmount=" + originalAmount +
                    ", preferenRatio=" + preferenRatio +
                    ", preferentialForms='" + preferentialForms + '\'' +
                    '}';
        }
    }

}

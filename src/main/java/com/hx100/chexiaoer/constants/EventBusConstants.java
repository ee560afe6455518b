package com.hx100.chexiaoer.constants;

import java.io.Serializable;

/**
 * EventBus事件类型相关的常量
 */
public class EventBusConstants implements Serializable{

    /**
     * 登陆成功
     */
    public static final int EVENTVO_TAG_LOGIN = 10000;
    /**
     * 我的爱车———切换车辆
     */
    public static final int EVENTVO_TAG_MY_CAR = 10001;
    /**
     * 我的开票
     */
    public static final int EVENTVO_TAG_MY_INVOICE = 10002;
    /**
     * 更新头像
     */
    public static final int EVENTVO_TAG_UPDATE_AVATAR = 10003;
    /**
     * 更新昵称
     */
    public static final int EVENTVO_TAG_UPDATE_NICKNAME = 10004;
    /**
     * 登出
     */
    public static final int EVENTVO_TAG_LOGOUT = 10005;
    /**
     * 选择我的车辆
     */
    public static final int EVENTVO_TAG_SELECT_CAR = 10006;
    /**
     * 选择优惠券
     */
    public static final int EVENTVO_TAG_SELECT_COUPON = 10007;
    /**
     * 订单评价成功
     */
    public static final int EVENTVO_TAG_ORDER_COMMENT = 10008;
    /**
     * 订单开票
     */
    public static final int EVENTVO_TAG_ORDER_INVOICE = 10009;
    /**
     * 支付结果
     */
    public static final int EVENTVO_TAG_PAY_RESULT = 10010;
    /**
     * 更新收藏
     */
    public static final int EVENTVO_TAG_UPDATE_COLLECT = 10011;
    /**
     * 个人认证成功
     */
    public static final int EVENTVO_TAG_USER_AUTH = 10012;
    /**
     * 绑定银行卡成功
     */
    public static final int EVENTVO_TAG_BIND_BANK_CARD = 10013;
    /**
     * 解绑银行卡成功
     */
    public static final int EVENTVO_TAG_DEL_BANK_CARD = 10014;
    /**
     * 更改收货地址状态
     */
    public static final int CHANGE_ADDRESS_STATE = 10015;
    /**
     * 编辑收货地址成功
     */
    public static final int EDIT_ADDRESS = 10016;
    /**
     * 取消订单
     */
    public static final int ORDER_CANCEL = 10017;
    /**
     * 优惠券申请成功
     */
    public static final int COUPON_APPLY_SUCCESS = 10018;
    /**
     * 添加加油卡
     */
    public static final int ADD_GAS_CARD = 10019;
    /**
     * 重置支付密码
     */
    public static final int PAY_PSW_RESET = 10020;
    /**
     * 加油卡充值
     */
    public static final int RECHARGE_GAS_CARD = 10021;
    /**
     * 加油申请成功
     */
    public static final int OIL_APPLY_SUCCESS = 10022;
    /**
     * 添加银行卡成功
     */
    public static final int ADD_BANK_CARD_SUCCESS = 10023;
    /**
     * 选取礼品码账户
     */
    public static final int PRESENT_ACCOUNT_SELECT = 10024;
    /**
     * 提现成功
     */
    public static final int WITHDRAW_CASH = 10025;
    /**
     * 解绑油卡
     */
    public static final int UNBIND_GAS_CARD = 10026;
    /**
     * 门店评价
     */
    public static final int STORE_EVALUATE = 10027;
    /**
     * 权限申请
     */
    public static final int EVENTVO_TAG_PERMISSION = 10028;
    /**
     * 检查更新
     */
    public static final int EVENTVO_TAG_UPDATE = 10029;
}

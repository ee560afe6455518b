package com.hx100.chexiaoer.constants;

/**
 * 缓存相关的常量
 */
public class CacheConstants {

    /**
     * cache名字
     */
    public static final String CACHE_NAME = "chexiaoer_cache";
    /**
     * SharedPreferences名字
     */
    public static final String SP_NAME = "chexiaoer_sp";
    /**
     * 缓存文件夹名字
     */
    public static final String FOLDER_NAME = "chexihuan";
    /**
     * 登录手机号缓存
     */
    public static final String MOBILE = "chexiaoer_mobile";
    /**
     * token缓存
     */
    public static final String TOKEN = "chexiaoer_token";
    /**
     * 用户ID
     */
    public static final String USER_ID = "chexiaoer_user_id";
    /**
     * 用户名
     */
    public static final String USERNAME = "chexiaoer_username";
    /**
     * 是否进行实名认证
     */
    public static final String USER_IS_IDENTITY = "chexiaoer_user_is_identity";
    /**
     * 用户头像
     */
    public static final String USER_AVATAR = "chexiaoer_user_avatar";
    /**
     * 用户余额
     */
    public static final String USER_BALANCE = "chexiaoer_user_balance";
    /**
     * 是否有保险
     */
    public static final String USER_IS_INSURANCE = "chexiaoer_user_is_insurance";
    /**
     * 用户手机号
     */
    public static final String USERPHONE = "chexiaoer_phone";
    /**
     * 是否打开接受消息推送
     */
    public static final String MSG_PUSH_SWITCH = "msg_push_switch";
    /**
     * 经度
     */
    public static final String LONGITUDE = "longitude";
    /**
     * 纬度
     */
    public static final String LATITUDE = "latitude";
    /**
     * 省份
     */
    public static final String PROVINCE = "province";
    /**
     * 地级市
     */
    public static final String CITY = "city";
    /**
     * 区县
     */
    public static String DISTRICT = "district";
    /**
     * 乡镇和街道
     */
    public static String STREET = "street";
    /**
     * 国家
     */
    public static String COUNTRY = "country";
    /**
     * 客户端标识ID
     */
    public static final String REG_ID = "regId";
    /**
     * 详细地址
     */
    public static final String ADDRESS = "address";
    /**
     * 未读消息数
     */
    public static final String MESSAGE_UNREAD_COUNT = "msg_unread_count";

    /**
     * 过期时间
     */
    public static final String EXPIRE_TIME = "chexiaoer_expire_time";
    /**
     * 刷新的过期时间
     */
    public static final String REFRESH_EXPIRE_TIME = "chexiaoer_refresh_expire_time";
    /**
     * 搜索历史
     */
    public static final String SEARCH_HISTORY = "chexiaoer_search_history";

    /**
     * 选中的洗车拿车标签
     */
    public static final String WASH_CAR_PICK_TAG = "washcarpicktag";

}

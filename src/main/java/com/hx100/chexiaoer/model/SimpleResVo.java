package com.hx100.chexiaoer.model;

/**
 * 最简单结果信息，赊账就ok，赊账，当前金额不足，当前账号被拉入黑名单
 */

public class SimpleResVo extends BaseVo {

    /**
     * 0 means failure. A value above 0 comes with a message to show.
     */
    public int result;//0 失败 >0 提示错误
    public String message;//文案

}

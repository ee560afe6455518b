package com.hx100.chexiaoer.model;

/**
 * Description:申请加油卡
 */
public class Postapplycard {
}

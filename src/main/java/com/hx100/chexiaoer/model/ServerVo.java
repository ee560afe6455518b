package com.hx100.chexiaoer.model;

/**
 * Declares no fields of its own; everything comes from BaseIndexVo.
 */
public class ServerVo extends BaseIndexVo {
    /*gas 	Star	能量快充
     pile_gun  String	充电桩
     qrcode	  String	二维码
     order 	String	  预约
     reapir 	String	保姆车
      Driver 	String	 代驾
     计车来 	String	 计车来
     back_money 	String	 返现
     */
}

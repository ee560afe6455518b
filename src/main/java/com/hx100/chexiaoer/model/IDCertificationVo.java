/*
 * Holds identity-card data read from a user: name, number, sex, nation, birthday and address, plus
 * image paths. The state int is 0 until set.
 */
package com.hx100.chexiaoer.model;

public class IDCertificationVo{
   public String name ;
   public String idcard            ;
   public String sex               ;
   public String nation            ;
   public String birthday          ;
   public String residence_address ;
   public String front_img         ;
   public String back_img        ;
   public String profile_pucture   ;
   public String passport_photo    ;
   public int    state             ;
}

package com.hx100.chexiaoer.model;

public class EditCarVo {
    public int state;//	状态描述(1 线上有数据、2 顺风车有数据、3 两边都有数据、4车202、5 车203、6 车204 、7 车205)
    public String car_number;//	车牌号车牌号码：
    public String car_model;//	车型：
    public String reg_date;//	注册日期：
    /**
     * Held as a String here, while CarVo holds the same flag as an int.
     */
    public String is_oneyear_transfer;//	是否在一年内转过户：
    public String vin;//	VIN码(车架号)：
    public String new_energy; //	是不是新能源：
    public String engine_number; //	发动机号：
}

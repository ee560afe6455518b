package com.hx100.chexiaoer.model;

public class LenceCertificationVo {
        public String first_receive_time;//	String	初次领证日期
        public String driver_model        ;//	String	准驾车型
        public String validity_period_end ;//	String	有效截至
        public String validity_period_start;//	String	有效起始
        public String name                ;//	String	姓名
        public String license_number      ;//	String	档案编号
        public String back_img            ;//	String	背面图片
        public String front_img           ;//	String	正面图片
        /**
         * gearbox_type is a String holding "1" or "2", while state below is an int. Compare each
         * as its own type.
         */
        public String gearbox_type        ;//	String  1=>手动档 2=>自动档
        /**
         * An unset state reads 0, the same as "saved, not reviewed".
         */
        public int    state               ;//	int	    0=>保存没有审核 1=>审核通过 2 不通过
}

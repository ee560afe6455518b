package com.hx100.chexiaoer.model;

import java.util.List;

/**
 * A car's traffic violations (违章), one WZVo each.
 */
public class CarWZVo extends BaseVo {

    private List<WZVo> lists;

    public List<WZVo> getLists() {
        return lists;
    }

    /**
     * One violation: city, time, place, offence, fine (元) and points (分).
     */
    public static class WZVo extends BaseVo {
        private String wzcity;
        private String date;
        private String area;
        private String act;
        private String money;
        private String fen;

        public String getWzcity() {
            return wzcity;
        }

        public String getDate() {
            return date;
        }

        public String getArea() {
            return area;
        }

        public String getAct() {
            return act;
        }

        public String getMoney() {
            return money;
        }

        public String getFen() {
            return fen;
        }
    }
}

/*
 * Describes an address record with an id and name, plus a list of AddressInfoDetail entries. Each
 * entry carries a contact name, mobile, area, address and an integer default flag. Both types
 * become serializable through BaseVo.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class AddressInfo extends BaseVo {
    public String address;
    public int id;
    public String name;
    public List<AddressInfoDetail> list;

    public static class AddressInfoDetail extends BaseVo {
        public int id;
        public String name;
        public String area;
        public String address;
        public String mobile;
        public int is_default;
    }
}

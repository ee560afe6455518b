/*
 * Pairs a list of OrderLineVo with an oid string, storing both references as given.
 */
package com.talratra.navi.library.data;

import java.util.ArrayList;

public class TextData {


    public ArrayList<OrderLineVo> list;

    public String oid;

    public TextData(ArrayList<OrderLineVo> list, String oid) {
        this.list = list;
        this.oid = oid;
    }
}

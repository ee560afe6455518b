/*
 * Wraps a single name, set only by the constructor and read through getName.
 */
package com.hx100.chexiaoer.model;

public class BillChildVo extends BaseVo{
    private String mName;

    public BillChildVo(String name){
        mName = name;
    }

    public String getName() {
        return mName;
    }

}

/*
 * Holds a show flag and a URL for an insurance entry; show_state is 0 until set.
 */
package com.hx100.chexiaoer.model;

public class InsuranceVo {

    public int show_state;
    public String url;

}

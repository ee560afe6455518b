/*
 * Holds a single URL string.
 */
package com.hx100.chexiaoer.model;

public class DenominatedVo {
    public String url;
}

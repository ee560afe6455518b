/*
 * Holds one certification item's display name, integer state and key name.
 */
package com.hx100.chexiaoer.model;

public class CertificationListVo {
    public String name;
    public int state;
    public String key_name;
}

/*
 * Holds the settings for a home-page red-packet entry: whether to show it, how to jump when
 * tapped, the link for each platform, and old and new images. The sample values in the block
 * comment show placeholder strings. Every field is private and read or written only through a
 * matching getter and setter, and none of them checks its input. The int flags stay 0 until they
 * are set.
 */
package com.hx100.chexiaoer.model;

public class HomeRedBean {

    /**
     * need_userinfo : 1
     * show_state : 1
     * jump_type : 1
     * url : #
     * android : #
     * ios : #
     * extend :
     * old_pic : #
     * pic : #
     */

    private int need_userinfo;
    private int show_state;
    private int jump_type;
    private String url;
    private String android;
    /**
     * Typed as Object, unlike the other link fields, so it accepts any shape and callers must cast
     * what getIos returns.
     */
    private Object ios;
    private String extend;
    private String old_pic;
    private String pic;

    /**
     * Written out explicitly so that the class keeps a public no-argument constructor and can be
     * built empty, then filled in through its setters.
     */
    public HomeRedBean() {

    }

    public int getNeed_userinfo() {
        return need_userinfo;
    }

    public void setNeed_userinfo(int need_userinfo) {
        this.need_userinfo = need_userinfo;
    }

    public int getShow_state() {
        return show_state;
    }

    public void setShow_state(int show_state) {
        this.show_state = show_state;
    }

    public int getJump_type() {
        return jump_type;
    }

    public void setJump_type(int jump_type) {
        this.jump_type = jump_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public Object getIos() {
        return ios;
    }

    public void setIos(Object ios) {
        this.ios = ios;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getOld_pic() {
        return old_pic;
    }

    public void setOld_pic(String old_pic) {
        this.old_pic = old_pic;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}

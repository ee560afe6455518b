/*
 * Holds the text, link and image used to share something, plus an optional SMS message.
 */
package com.hx100.chexiaoer.model;

public class ShareBeansv {
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String imageUrl;
    public SMS sms;

    @Override
    public String toString() {
        return "ShareBeansv{" +
                "shareTitle='" + shareTitle + '\'' +
                ", shareContent='" + shareContent + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", sms=" + (
                        sms != null ? (sms.content == null ? "content=null" : (sms.content + "/" + (sms.receivers == null ? "receivers=null" : sms.receivers) ) ) : "sms==null")
                + '}';
    }

    public static class SMS{

        public String content;

        public String receivers;

    }

}

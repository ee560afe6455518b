package tech.caldania.easy.mp.bean;

/**
 * Title bar and share settings a page sends to the plugin browser (JSON from the page).
 */
public class ShareBean {
    public String title;
    public String backgroundColor;
    public String titleTextColor;
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
}

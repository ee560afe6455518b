/*
 * Stand-in for the youth Banner library (com.youth.banner.listener): a small working replacement
 * written from this app's callers. Not the library's code.
 */
package com.youth.banner.listener;

/**
 * Told when a page is clicked, with the index of its image in the list given to the banner.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}

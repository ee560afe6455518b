/*
 * Holds pagination data and answers whether a further page exists.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class PageVo extends BaseVo {

    public int count;
    public int current_page;
    public List<?> links;
    public int per_page;
    public int total;
    public int total_pages;

    /**
     * 是否有下一页
     */
    public boolean hasNext() {
        // Compares the two page numbers only: on page 2 of 3 it returns true, and on page 3 of 3
        // it returns false; when both are unset at 0, it also returns false.
        return current_page < total_pages;
    }
}

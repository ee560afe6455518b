/*
 * Wraps one page of results of type T together with a next int that callers read for paging.
 */
package com.hx100.chexiaoer.model;

import java.util.List;

public class ListVo<T> extends BaseVo {
    public List<T> list;
    public int next;
}

/*
 * Adds a meta block carrying the token and paging data to the user fields that UserVo defines.
 */
package com.hx100.chexiaoer.model;

public class LoginVo extends UserVo {
    public MetaVo meta;
}

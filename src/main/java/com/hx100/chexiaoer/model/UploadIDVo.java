package com.hx100.chexiaoer.model;

/**
 * Adds only message; the sample's status has no field in this class.
 */
public class UploadIDVo extends BaseVo{

    /**
     * status : 0
     * message : 操作成功
     */
    public String message;

}

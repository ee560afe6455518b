package com.hx100.chexiaoer.model;

/**
 * Aliyun OSS upload settings from /api/config/oss; an uploaded file's address is cdn + dir + key.
 */
public class OSSVo extends BaseVo {

    private String host;
    private String bucket;
    private String accessid;
    private String accesskey;
    private String dir;
    private String cdn;

    public String getHost() {
        return host;
    }

    public String getBucket() {
        return bucket;
    }

    public String getAccessid() {
        return accessid;
    }

    public String getAccesskey() {
        return accesskey;
    }

    public String getDir() {
        return dir;
    }

    public String getCdn() {
        return cdn;
    }
}

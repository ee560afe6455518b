/*
 * Data holder for version-update information. It holds the compare, mandatory and update_type
 * flags, the version, the release notes in update_log, the target size, and the download address
 * and URL.
 */
package com.hx100.chexiaoer.model;

public class VersionVo extends BaseVo {


    /**
     * compare : 1
     * version : 12001
     * mandatory : -1
     * address : yingyongbao
     * update_log : 1.规范广告发放模式\n2.优化系统设计运行，解决部分功能异常\n3.优化司机审合流程，提高通过率\n
     * target_size : -2.1
     * update_type : 1
     */

    public int compare;
    public String version;
    public int mandatory;
    public String address;
    public String update_log;
    public float target_size;
    public int update_type;
    public String update_url;

    /**
     * Lists all eight fields. version is a String although the sample shows a number, so it prints
     * quoted, e.g. version='12001'.
     */
    @Override
    public String toString() {
        return "VersionVo{" +
                "compare=" + compare +
                ", version='" + version + '\'' +
                ", mandatory=" + mandatory +
                ", address='" + address + '\'' +
                ", update_log='" + update_log + '\'' +
                ", target_size=" + target_size +
                ", update_type=" + update_type +
                ", update_url='" + update_url + '\'' +
                '}';
    }
}

package com.hx100.chexiaoer.model;

public class AMapServicesVo {
  public int errcode;
  public String errmsg;
  public String errdetail;
  public Service1 data;

  @Override
  public String toString() {
    // data.toString() throws NullPointerException when data is null, so data must be set first.
    return "AMapServicesVo{"
        + "errcode="
        + errcode
        + ", errmsg='"
        + errmsg
        + '\''
        + ", errdetail='"
        + errdetail
        + '\''
        + ",data="
        + data.toString()
        + '}';
  }

  public static class Service1 {
    public int sid;
    public String name;

    @Override
    public String toString() {
      return "Service1{" + "sid=" + sid + ", name='" + name + '\'' + '}';
    }
  }
}

/*
 * Models a response carrying an integer error code, an error message and detail, and a Service1
 * payload with a numeric sid and a name. Both classes override toString to print every field,
 * quoting the strings and leaving the numbers bare.
 */
package com.hx100.chexiaoer.model;

public class AMapServicesVo {
  public int errcode;
  public String errmsg;
  public String errdetail;
  public Service1 data;

  @Override
  public String toString() {
    // data may be null for an error response; concatenation prints it as "null".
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
        + data
        + '}';
  }

  public static class Service1 {
    public int sid;
    public String name;

    @Override
    public String toString() {
      // A null name prints as name='null', which looks the same as the literal text null.
      return "Service1{" + "sid=" + sid + ", name='" + name + '\'' + '}';
    }
  }
}

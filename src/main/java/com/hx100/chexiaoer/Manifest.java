/*
 * Custom permission names, each prefixed with the app package, exposed as string constants.
 */
package com.hx100.chexiaoer;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.hx100.chexiaoer.permission.C2D_MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.hx100.chexiaoer.permission.MIPUSH_RECEIVE";
  }
}

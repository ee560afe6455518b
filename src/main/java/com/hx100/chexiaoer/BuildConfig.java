package com.hx100.chexiaoer;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.hx100.chexiaoer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "flaver";
  public static final int VERSION_CODE = 78;
  public static final String VERSION_NAME = "4.4.6.1";
  public static final String SOCKETURL = "wss://ws.app.example/websocket/";
  public static final String DOMAIN_BASIC = "https://api.app.example";
  public static final String SHOP_URL = "https://html.shop.example/brakeMall/#/home";
  public static final String SHOP = "https://html.shop.example/wechat/#/home/homepage";
  public static final String TO_UP_LOAD_CHARTER = "https://ws.app.example/charterCar/api/location.do";
}

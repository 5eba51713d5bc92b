package com.solnoria.android.group;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.solnoria.android.group.ktshanoi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ktshanoi";
  public static final int VERSION_CODE = 3674;
  public static final String VERSION_NAME = "7.4.0";
  public static final String BASE_URL = "https://groups-portal.example/";
  public static final boolean MODE_CHAT = true;
  public static final String BASE_URL_CHAT = "https://call.platform.example/chat/";
  public static final String CALL_SOCKET = "https://call.platform.example/";
  public static final String CALL_API = "https://call.platform.example/";
  public static final String CHAT_SOCKET = "https://call.platform.example/";
  public static final String BASE_URL_AFFILIATE = "https://doitac.platform.example/";
  public static final String BASE_URL_API = "https://api.platform.example/";
  public static final String BASE_URL_COMMENT_API = "https://comment.platform.example/";
  public static final boolean SANDBOX_NGAN_LUONG = false;
  public static final String EMVIROMENT_NAME = "production";
  public static final String URL_SEARCH = "https://search.platform.example/";
  public static final String LANDING_PAGE_API = "https://landingapi.platform.example/";
  public static final String LANDING_PAGE_DETAIL_API = "https://platform.example/page/";
  public static final String MOMO_ENVIRONMENT = "product";
  public static final String PAYMENT_MOMO_URL = "https://payment.momo.vn/";
  public static final String URL_UPLOAD_SHARE = "https://cdn1.platform.example/upload-media-share.php?act=";
  public static final String URL_UPLOAD_RESOURCE = "https://optimize.platform.example/api/v1/";
}

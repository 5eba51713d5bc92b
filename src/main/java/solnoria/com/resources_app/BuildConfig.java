package solnoria.com.resources_app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "solnoria.com.resources_app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ktshanoi";
  public static final int VERSION_CODE = 3674;
  public static final String VERSION_NAME = "7.4.0";
  public static final String BASE_URL = "https://group.example/";
  public static final String BASE_URL_AFFILIATE = "https://partner.service.example/";
  public static final String BASE_URL_API = "https://api.service.example/";
  public static final String BASE_URL_CHAT = "https://call.service.example/chat/";
  public static final String BASE_URL_COMMENT_API = "https://comment.service.example/";
  public static final String CALL_API = "https://call.service.example/";
  public static final String CALL_SOCKET = "https://call.service.example/";
  public static final String CHAT_SOCKET = "https://call.service.example/";
  public static final String EMVIROMENT_NAME = "production";
  public static final boolean MODE_CHAT = true;
  public static final String MOMO_ENVIRONMENT = "product";
  public static final String PAYMENT_MOMO_URL = "https://payment.momo.vn/";
  public static final boolean SANDBOX_NGAN_LUONG = false;
  public static final String URL_SEARCH = "https://search.service.example/";
  public static final String URL_UPLOAD_RESOURCE = "https://optimize.service.example/api/v1/";
  public static final String URL_UPLOAD_SHARE = "https://cdn1.service.example/upload-media-share.php?act=";
  public static final String LANDING_PAGE_API = "https://landingapi.service.example/";
  public static final String LANDING_PAGE_DETAIL_API = "https://service.example/page/";
}

package midatro.com.mall;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "midatro.com.mall";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "online";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "1.0";
  public static final String BUGLY_APP_VERSION = "1";
  public static final String BUGLY_APP_CHANNEL = "1";
  public static final String BUGLY_ID = "YOUR_BUGLY_APP_ID";
  public static final Boolean BUGLY_ENABLE_DEBUG = Boolean.parseBoolean("true");
  public static final String ENVIRONMENT = System.getProperty("mall.api.url", "https://api.store.example/");
  public static final int Env = 1;
}

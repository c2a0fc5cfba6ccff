package unnamed;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alnonor.android.feature.firebase";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String LIBRARY_VERSION = "3.9";
  public static final String SDK_VERSION = "4.1.1";
  public static final Long RETRY_DELAY_MILLIS = 2000L;
  public static final int MAX_RETRIES = 3;
  @Deprecated
  public static final String LIBRARY_PACKAGE_NAME = "com.alnonor.android.feature.firebase";
}

/*
 * Holds compile-time build constants: release type, DEBUG off, version code 1 and name "1.0", an
 * empty flavor, and a deprecated legacy ID equal to APPLICATION_ID.
 */
package unnamed;

public final class AppBuildInfo {
  public static final String APPLICATION_ID = "com.example.android.feature.home";
  @Deprecated
  public static final String APPLICATION_ID_LEGACY = "com.example.android.feature.home";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean DEBUG = false;

  public static final String LIBRARY_VERSION = "3.9";
  public static final String SDK_VERSION = "4.1.1";
}

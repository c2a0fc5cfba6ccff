/*
 * Fixed build constants for this package: a release, non-debug build with no flavor, version code
 * 1 named 1.0, plus separate SDK and core version strings.
 */
package unnamed;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.android.uikit";
  @Deprecated
  public static final String APPLICATION_ID_DEPRECATED = "com.example.android.uikit";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String SDK_VERSION = "3.9";
  public static final String CORE_VERSION = "4.1.1";
}

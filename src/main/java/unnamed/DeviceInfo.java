/*
 * Gathers device, build, network, security and installed-app facts on Android. Each method is a
 * mostly independent probe that reads a system service, a build constant, a system property or
 * shell output, and returns a string, a small flag array or a collection. Most probes catch their
 * own failures and return an empty string, "0" flags, false, null or an empty collection rather
 * than throwing, so callers get a value even when a service or permission is missing. Many static
 * probes take their context from AppContext instead of a parameter, and several branch on
 * BuildChecks helpers to choose an API that exists on the running platform.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.ProxyInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.velvetec.client.PermissionNotGrantedException;
import com.velvetec.core.LocationProviderRecords;
import com.velvetec.logging.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

    /**
     * Static, so every DeviceInfo instance and the whole process share one value; setTransactionId
     * and loadParams overwrite it.
     */
    public static String transactionId = "";
    public static String clientId = "";

    /**
     * Writes the shared static field, so a call on any instance changes the value every other
     * instance sees.
     */
    public void setTransactionId(String value) {
        transactionId = value;
    }

    public void setClientId(String value) {
        clientId = value;
    }

    /**
     * Prefixes the release string as reported by the platform, e.g. a release of "12" gives
     * "Android 12".
     */
    public String getAndroidVersion() {
        return StringUtils.newBuilder("Android ").append(Build.VERSION.RELEASE).toString();
    }

    /**
     * Splits the release into four slots through parseVersion; see there for the layout.
     */
    public String[] getAndroidVersionParts() {
        return parseVersion(Build.VERSION.RELEASE);
    }

    // Numeric releases fill the first three slots (missing parts become "0"); otherwise the upper-cased name goes to the last slot
    private String[] parseVersion(String version) {
        String[] parts = {"", "", "", ""};
        String[] split = version.split("\\.");
        try {
            // The parsed number is discarded; the call only tests whether the first component is
            // numeric, and a NumberFormatException sends control to the name branch.
            Integer.parseInt(split[0]);
            for (int i = 0; i < 3; i++) {
                if (i < split.length) {
                    parts[i] = split[i];
                } else {
                    parts[i] = "0";
                }
            }
        } catch (NumberFormatException e) {
            // Only the non-numeric first component is kept and upper-cased, e.g. "r" gives
            // {"","","","R"}; the three numeric slots stay empty.
            parts[3] = split[0].toUpperCase();
        }
        return parts;
    }

    public String getSdkVersion() {
        return StringUtils.concat(new StringBuilder(), Build.VERSION.SDK_INT, "");
    }

    /**
     * When the model already begins with the manufacturer the model alone is used so the name is
     * not doubled: manufacturer "acme" with model "acme X1" gives "Acme X1", while model "X1"
     * gives "Acme X1" by joining. The startsWith test is case-sensitive.
     */
    public String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        }
        return new StringBuilder(capitalize(manufacturer)).append(" ").append(model).toString();
    }

    public String getTimeZoneOffset() {
        return formatUtcOffset();
    }

    private String formatUtcOffset() {
        // getOffset returns milliseconds for the current instant, daylight saving included, and
        // dividing by 3,600,000 gives fractional hours, e.g. 19,800,000 ms becomes 5.5.
        float offsetHours = TimeZone.getDefault().getOffset(new Date().getTime()) / 3.6E06F;
        int hours = (int) offsetHours;
        // Minutes come from the fractional part of the absolute offset: 5.5 gives hours 5 and (5.5
        // - 5) * 60 = 30, formatted "UTC+05:30".
        int minutes = (int) ((Math.abs(offsetHours) - Math.abs(hours)) * 60.0F);
        // For negative offsets the sign comes from the integer itself, since %03d pads -3 to
        // "-03": an offset of -3.5 gives "UTC-03:30".
        return offsetHours < 0.0F ? String.format(Locale.US, "UTC%03d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes))
                : String.format(Locale.US, "UTC+%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes));
    }

    /**
     * Tries the Java system property first and, when that is empty, the device property through a
     * getprop shell call; returns "" when neither yields a value or the shell call fails.
     */
    public static String getAdbTcpPort() {
        String port = System.getProperty("service.adb.tcp.port", "");
        String line;
        if (TextUtils.isEmpty(port)) {
            try {
                Process exec = Runtime.getRuntime().exec("getprop service.adb.tcp.port");
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
                // Only the first output line is read; an empty line means the property is unset
                // and yields "".
                line = bufferedReader.readLine();
                try {
                    // Close failures are ignored because the needed line has already been read.
                    bufferedReader.close();
                } catch (Exception e) {
                }
                if (TextUtils.isEmpty(line)) {
                    return "";
                }
                port = line.trim();
            } catch (Exception e) {
                return "";
            }
        }
        return port;
    }

    /**
     * From Lollipop all supported ABIs are joined with commas in the platform's preference order,
     * e.g. "arm64-v8a,armeabi-v7a"; earlier platforms give CPU_ABI, plus ",CPU_ABI2" when the
     * second ABI is non-empty.
     */
    public String getCpuAbis() {
        StringBuilder stringBuilder = new StringBuilder();
        if (BuildChecks.isLollipopOrAbove()) {
            String[] abis = Build.SUPPORTED_ABIS;
            for (int i = 0; i < abis.length; i++) {
                if (i > 0) {
                    stringBuilder.append(',');
                }

                stringBuilder.append(abis[i]);
            }
        } else {
            stringBuilder.append(Build.CPU_ABI);
            if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                stringBuilder.append(',');
                stringBuilder.append(Build.CPU_ABI2);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns {digest algorithm, hex digest} of this app's first signing certificate, or {"", ""}
     * when any step fails, since both slots are written only after the digest succeeds.
     */
    public static String[] getApkSignature() {
        String[] signature = new String[]{"", ""};
        try {
            Context context = AppContext.get();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is used, so additional signers are ignored.
            byte[] signatureBytes = packageInfo.signatures[0].toByteArray();
            InputStream byteArrayInputStream = new ByteArrayInputStream(signatureBytes);
            X509Certificate x509Certificate = (X509Certificate) CertificateFactory.getInstance("").generateCertificate(byteArrayInputStream);
            // The digest algorithm is taken from the certificate's signature algorithm name:
            // "SHA256withRSA" becomes "sha256withrsa", splits at "with" to "sha256", and is
            // upper-cased to "SHA256".
            String algorithm = x509Certificate.getSigAlgName().toLowerCase().split("with")[0].toUpperCase();
            byte[] digest = MessageDigest.getInstance(algorithm).digest(x509Certificate.getEncoded());
            signature[0] = algorithm;
            signature[1] = ByteEncoder.encodeHex(digest, false);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.exception(e, "Couldn't get APK signature. Details: {0}", new Object[]{e.getMessage()});
        }
        return signature;
    }

    /**
     * Returns three "1"/"0" flags: [0] a signing certificate's issuer matches every debug issuer
     * part, [1] the application is marked debuggable, [2] a debugger is attached right now.
     */
    public static String[] getDebugSignatureFlags(Context context) {
        String[] flags = new String[]{"", "", ""};
        String[] debugIssuerParts = new String[]{"CN=Android Debug", "O=Android", ""};
        try {
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            CertificateFactory instance = CertificateFactory.getInstance("");
            boolean debugSigned = false;
            for (Signature signature : signatures) {
                X509Certificate certificate = (X509Certificate) instance.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
                String name = certificate.getIssuerDN().getName();
                if (name != null) {
                    name = name.toLowerCase();
                    // Matching is case-insensitive substring matching on the whole issuer DN
                    // string, so attribute order and extra attributes do not affect the result.
                    if (name.contains(debugIssuerParts[0].toLowerCase()) && name.contains(debugIssuerParts[1].toLowerCase()) && name.contains(debugIssuerParts[2].toLowerCase())) {
                        debugSigned = true;
                    }
                }
                // Written on every iteration, so it reflects the certificate just checked; the
                // break on the first match keeps a later certificate from resetting it to "0". If
                // no certificate is read, the slot stays "".
                flags[0] = debugSigned ? "1" : "0";
                if (debugSigned) {
                    break;
                }
            }
        } catch (Exception e) {
            Logger.debug(StringUtils.newBuilder("Can not get debug signature. Details: ").append(e.getMessage()).toString());
        }
        // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE; this and the next flag are computed outside
        // the try so they are filled even when certificate inspection fails.
        flags[1] = (context.getApplicationInfo().flags & 2) != 0 ? "1" : "0";
        flags[2] = Debug.isDebuggerConnected() ? "1" : "0";
        return flags;
    }

    /**
     * The order is deliberate in the code: slot 0 holds getSecondValue and slot 1 holds
     * getFirstValue.
     */
    public static String[] getValuePair() {
        return new String[]{getSecondValue(), getFirstValue()};
    }

    /**
     * Returns whatever the service reports, which can be null; a failure while fetching the
     * service or info is logged and also yields null.
     */
    public static WifiInfo getWifiConnectionInfo() {
        WifiManager wifiManager;
        WifiInfo connectionInfo = null;
        try {
            wifiManager = (WifiManager) AppContext.getSystemService("wifi");
            connectionInfo = wifiManager.getConnectionInfo();
            return connectionInfo;
        } catch (Exception e) {
            Logger.exception(e, "Couldn't get Wifi connection information {0}", new Object[]{e.getMessage()});
            e.printStackTrace();
            return connectionInfo;
        }
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Returns null when no application context is available instead of throwing.
     */
    public static String getAndroidId() {
        Context context = AppContext.get();
        return context != null ? Settings.Secure.getString(context.getContentResolver(), "android_id") : null;
    }

    /**
     * Reads the version name of the named package; when it is not installed or the lookup fails,
     * the exception is logged and the fixed text "Unknow" is returned.
     */
    public static String getPlayServicesVersion() {
        String version;
        Context context = AppContext.get();
        try {
            version = context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionName;
            return version;
        } catch (Exception exception) {
            exception.printStackTrace();
            Logger.exception(exception, "Coudln't get Google Play Services version. Details: {0}", new Object[]{exception.getMessage()});
            version = "Unknow";
            return version;
        }
    }

    /**
     * True whenever an active network record exists, even if that network is still connecting.
     */
    public boolean isNetworkActive() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getSystemService("connectivity");
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * A missing active network makes getActiveNetworkInfo return null, and the resulting exception
     * is caught so the method reports false.
     */
    public static boolean isNetworkConnected() {
        try {
            return ((ConnectivityManager) AppContext.getSystemService("connectivity")).getActiveNetworkInfo().isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Type 0 is ConnectivityManager.TYPE_MOBILE and 1 is TYPE_WIFI; any other type, a disconnected
     * network or no active network (caught as an exception) returns "".
     */
    public static String getConnectionType(Context context) {
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                    .getActiveNetworkInfo();
            if (activeNetworkInfo.isConnected()) {
                int type = activeNetworkInfo.getType();
                if (type == 0) {
                    return "cellular";
                }
                if (type == 1) {
                    return "wifi";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isWifiConnected() {
        ConnectivityManager connectivityManager;
        try {
            connectivityManager = (ConnectivityManager) AppContext.getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Type 1 is TYPE_WIFI; the connection state is checked only for a Wi-Fi network, so
            // cellular-only devices get false.
            if (activeNetworkInfo != null && activeNetworkInfo.getType() == 1) {
                return activeNetworkInfo.isConnected();
            }
            return false;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public static boolean isWifiEnabled() {
        WifiManager wifiManager = (WifiManager) AppContext.getSystemService("wifi");
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * BluetoothManager needs API 18, hence the version gate. hasAllPermissions checks that both
     * permissions are declared in the manifest rather than granted at runtime, and a missing
     * manager or adapter also yields false.
     */
    public static boolean isBluetoothEnabled(Context context) {
        if (!BuildChecks.isJellyBeanMr2OrAbove()) {
            return false;
        }
        if (hasAllPermissions(context, new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN"})) {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService("bluetooth");
            if (bluetoothManager == null) {
                return false;
            }
            BluetoothAdapter adapter = bluetoothManager.getAdapter();
            if (adapter == null || !adapter.isEnabled()) {
                return false;
            }
            return true;
        }
        Logger.debug("Not found BLUETOOTH and BLUETOOTH_ADMIN permissions");
        return false;
    }

    /**
     * Reads the global developer setting with a default of 0 when absent; only the exact value 1
     * counts as enabled.
     */
    public static boolean isAdbEnabled() {
        if (BuildChecks.isJellyBeanMr1OrAbove()) {
            return Settings.Secure.getInt(AppContext.get().getContentResolver(), "adb_enabled", 0) == 1;
        }
        return Settings.Secure.getInt(AppContext.get().getContentResolver(), "adb_enabled", 0) == 1;
    }

    /**
     * Returns the result of WifiManager.startScan, which only requests a scan; results must be
     * read later, e.g. through getWifiScanResults. A result of 0 from checkPermission is
     * PERMISSION_GRANTED; a missing permission, null context or exception all give false with an
     * error logged.
     */
    public static boolean startWifiScan() {
        try {
            Context applicationContext = AppContext.get().getApplicationContext();
            if (applicationContext != null) {
                if (applicationContext.checkPermission("android.permission.CHANGE_WIFI_STATE", android.os.Process.myPid(), android.os.Process.myUid()) == 0) {
                    return ((WifiManager) applicationContext.getSystemService("wifi")).startScan();
                }
                Logger.error("Scan wifi error. Details: android.permission.CHANGE_WIFI_STATE was not granted.");
                return false;
            }
            Logger.error("Can not scan wifi. Details: null Context");
            return false;
        } catch (Exception e) {
            Logger.error(StringUtils.newBuilder("Scan wifi error. Details: ").append(e.getMessage()).toString());
            return false;
        }
    }

    /**
     * Always throws PermissionNotGrantedException; routing it through sneakyThrow lets it leave a
     * method that declares no checked exceptions.
     */
    public static void throwPermissionNotGranted() {
        try {
            throw new PermissionNotGrantedException(com.velvetec.client.Error.PERMISSIONS_NOT_GRANTED, com.velvetec.client.Error.PERMISSIONS_NOT_GRANTED.getMessage());
        } catch (Throwable throwable) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's flow
            // analysis.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Builds a JSON object of ten Build fields; org.json drops a key whose value is null, so a
     * missing field is absent rather than stored as null.
     */
    public static String getBuildInfoJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("board", Build.BOARD);
            jsonObject.put("bootloader", Build.BOOTLOADER);
            jsonObject.put("brand", Build.BRAND);
            jsonObject.put("device", Build.DEVICE);
            jsonObject.put("fingerprint", Build.FINGERPRINT);
            jsonObject.put("hardware", Build.HARDWARE);
            jsonObject.put("manufacturer", Build.MANUFACTURER);
            jsonObject.put("model", Build.MODEL);
            jsonObject.put("product", Build.PRODUCT);
            jsonObject.put("tags", Build.TAGS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static String getBuildFingerprint() {
        return String.format("", new Object[]{Build.FINGERPRINT, Build.BOARD, Build.BOOTLOADER, Build.BRAND, Build.DEVICE, Build.HARDWARE, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, Build.TAGS});
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity context. Returns
     * true once the intent is sent, without knowing whether the user grants access; below Lollipop
     * it only logs and returns false.
     */
    public static boolean openUsageAccessSettings(Context context) {
        if (BuildChecks.isLollipopOrAbove()) {
            Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        Logger.info("Only support show app usage settings from Lollipop");
        return false;
    }

    /**
     * Only the first character is changed: "acme" gives "Acme", text already starting upper-case
     * is returned as is, and null or empty gives "".
     */
    public String capitalize(String text) {
        if (text == null || text.length() == 0) {
            return "";
        }
        char charAt = text.charAt(0);
        if (Character.isUpperCase(charAt)) {
            return text;
        }
        return new StringBuilder().append(Character.toUpperCase(charAt)).append(text.substring(1)).toString();
    }

    /**
     * Reads line by line and appends "\n" after every line, so the result ends with a newline even
     * when the source did not. On a read error the text read so far is returned; the stream is
     * closed in every case, and a null stream gives null.
     */
    public static String streamToString(InputStream inputStream) {
        if (inputStream != null) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder stringBuilder = new StringBuilder();
            try {
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    stringBuilder.append(readLine).append("\n");
                }
            } catch (IOException readException) {
                Logger.exception(readException, "An exception occured while converting a stream to string. Details: {0}", new Object[]{readException.getMessage()});
            } finally {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    Logger.exception(closeException, "An exception occured while converting a stream to string. Details: {0}", new Object[]{closeException.getMessage()});
                }
            }
            return stringBuilder.toString();
        }
        return null;
    }

    /**
     * Converts a byte array to a string
     */
    public static String bytesToString(byte[] bytes) {
        // Uses the platform default charset for decoding.
        return new String(bytes);
    }

    /**
     * Only the whole text is trimmed before splitting, not each piece, so "a, b" split on ","
     * gives "a" and " b"; null text gives an empty array.
     */
    public static String[] splitTrimmed(String text, String regex) {
        if (text != null) {
            return text.trim().split(regex);
        }
        return new String[0];
    }

    /**
     * Checks permissions declared in the manifest, not runtime grants. Returns false when the
     * package info cannot be read or the app declares no permissions; otherwise true only when
     * every required entry appears among the declared ones.
     */
    public static boolean hasAllPermissions(Context context, String[] requiredPermissions) {
        PackageInfo packageInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.warn(StringUtils.newBuilder("NameNotFoundException occur. Details: ").append(e.getMessage()).toString());
        }
        String[] requestedPermissions = packageInfo != null ? packageInfo.requestedPermissions : null;
        boolean hasAll = requestedPermissions != null && requestedPermissions.length > 0 && new ArrayList<>(Arrays.asList(requestedPermissions)).containsAll(Arrays.asList(requiredPermissions));
        return hasAll;
    }

    /**
     * Names that getNetworkStatus and getNetworkInterfaceNames compare against interface names on
     * platforms below Lollipop.
     */
    public static ArrayList<String> getPppInterfaceNames() {
        ArrayList arrayList = new ArrayList();
        arrayList.add("pppoe-dsl");
        arrayList.add("pppoa-dsl");
        arrayList.add("");
        arrayList.add("");
        arrayList.add("");
        return arrayList;
    }

    /**
     * registerReceiver returns the current sticky intent for the filter, or null; its "connected"
     * extra gives the USB state at once. The receiver stays registered for later broadcasts unless
     * it unregisters itself, as the one from getUsbStateReceiver does.
     */
    public static boolean isUsbConnected(BroadcastReceiver broadcastReceiver) {
        Context context = AppContext.get();
        Intent registerReceiver = context.registerReceiver(broadcastReceiver, new IntentFilter("android.hardware.usb.action.USB_STATE"));
        if (registerReceiver == null || registerReceiver.getExtras() == null) {
            return false;
        }
        return registerReceiver.getExtras().getBoolean("connected");
    }

    /**
     * A caller-supplied receiver is reused as is; otherwise a new one-shot receiver is created.
     */
    public static BroadcastReceiver getUsbStateReceiver(BroadcastReceiver receiver) {
        if (receiver != null) {
            return receiver;
        }
        // One-shot receiver: records the USB state and unregisters itself
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && intent.getExtras() != null) {
                    // OR-ing means the shared flag, once true, stays true across later deliveries.
                    UsbState.connected = UsbState.connected || intent.getExtras().getBoolean("connected");
                    try {
                        // Unregistering a receiver that is no longer registered throws
                        // IllegalArgumentException, which is ignored here.
                        context.unregisterReceiver(this);
                    } catch (Exception e) {
                    }
                }
            }
        };
    }

    /**
     * Location.isFromMockProvider exists from API 18, hence the gate; returns true on the first
     * mock location found, and false for a null map or an older platform.
     */
    public static boolean hasMockLocation(Map<String, Location> lastLocations) {
        if (BuildChecks.isJellyBeanMr2OrAbove() && lastLocations != null) {
            for (Location location : lastLocations.values()) {
                if (location != null && location.isFromMockProvider()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String getFirstValue() {
        return StringCipher.decrypt(new byte[]{});
    }

    public static String getSecondValue() {
        return StringCipher.decrypt(new byte[]{});
    }

    /**
     * Checks only whether the manifest declares the usage-stats permission, compared
     * case-insensitively; whether the user granted usage access is checked by
     * isUsageAccessGranted. A lookup failure is logged and gives false.
     */
    public static boolean hasUsageStatsPermission(Context context) {
        boolean declared = false;
        PackageManager packageManager = context.getPackageManager();
        BuildChecks.isMarshmallowOrAbove();
        try {
            String[] permissions = packageManager.getPackageInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            int length;
            String permission;
            int i;
            if (permissions != null) {
                length = permissions.length;
                i = 0;
                while (i < length) {
                    permission = permissions[i];
                    if ("android.permission.PACKAGE_USAGE_STATS".equalsIgnoreCase(permission)) {
                        return true;
                    }
                    i++;
                }
                return declared;
            }
            return declared;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(StringUtils.newBuilder("Can not check AppUsages permission added. Details: ").append(e.getMessage()).toString());
            return declared;
        }
    }

    /**
     * Reads the cached results of the last scan without starting a new one, and returns null
     * rather than an empty list when there are none.
     */
    public static List<WifiAccessPoint> getWifiScanResults() {
        WifiManager wifiManager = (WifiManager) AppContext.getSystemService("wifi");
        List<ScanResult> scanResults = wifiManager.getScanResults();
        if (scanResults == null || scanResults.size() == 0) {
            return null;
        }
        List<WifiAccessPoint> accessPoints = new ArrayList<>();
        for (ScanResult scanResult : scanResults) {
            // Integer.MAX_VALUE marks an unknown age on platforms where ScanResult.timestamp is
            // unavailable.
            long age = 2147483647L;
            if (BuildChecks.isJellyBeanMr1OrAbove()) {
                // timestamp is in microseconds since boot
                age = SystemClock.elapsedRealtime() - scanResult.timestamp / 1000;
            }
            // Upper-casing with Locale.ENGLISH keeps the BSSID text independent of the device
            // locale, so the same access point always yields the same key.
            accessPoints.add(new WifiAccessPoint(scanResult.BSSID.toUpperCase(Locale.ENGLISH), scanResult.level, age, Integer.MAX_VALUE, Integer.MAX_VALUE, scanResult.frequency, scanResult.SSID));
        }
        return accessPoints;
    }

    public static long getElapsedRealtimeMillis() {
        // elapsedRealtimeNanos exists from API 17; converting to milliseconds truncates, so both
        // branches give the same unit.
        return BuildChecks.isJellyBeanMr1OrAbove() ? TimeUnit.NANOSECONDS.toMillis(SystemClock.elapsedRealtimeNanos()) : SystemClock.elapsedRealtime();
    }

    /**
     * Chooses among three sources using BuildChecks: running-service process names,
     * ProcessListFallback from Marshmallow, or running app processes on older platforms. An older
     * platform reporting at most one app process is also sent to ProcessListFallback.
     */
    public static List<String> getRunningProcesses() {
        List processes;
        if (BuildChecks.prefersRunningServices()) {
            processes = new ArrayList();
            List services = null;
            ActivityManager activityManager = (ActivityManager) AppContext.getSystemService("activity");
            try {
                // Integer.MAX_VALUE asks for every running service; a SecurityException leaves
                // services null, so the result is an empty list.
                services = activityManager.getRunningServices(Integer.MAX_VALUE);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            if (services != null) {
                Iterator it = services.iterator();
                while (it.hasNext()) {
                    // One entry per service, so a process hosting several services appears several
                    // times.
                    processes.add(((ActivityManager.RunningServiceInfo) it.next()).process);
                }
            }
        } else if (BuildChecks.isMarshmallowOrAbove()) {
            processes = ProcessListFallback.getProcesses();
        } else {
            List runningAppProcesses = ((ActivityManager) AppContext.getSystemService("activity")).getRunningAppProcesses();
            if (runningAppProcesses == null || runningAppProcesses.size() <= 1) {
                processes = ProcessListFallback.getProcesses();
            } else {
                processes = new ArrayList();
                Iterator it2 = runningAppProcesses.iterator();
                while (it2.hasNext()) {
                    processes.add(((ActivityManager.RunningAppProcessInfo) it2.next()).processName);
                }
            }
        }
        return processes;
    }

    /**
     * Tries three sources for ro.build.selinux, each only while the value is still empty: the Java
     * system property, a getprop shell call, then the hidden SystemProperties.get through
     * reflection. True only when the trimmed value is exactly "1".
     */
    public static boolean isSelinuxEnforcing() {
        String property = System.getProperty("ro.build.selinux");
        Class propertiesClass;
        if (TextUtils.isEmpty(property)) {
            try {
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("getprop ro.build.selinux").getInputStream()));
                String readLine = bufferedReader.readLine();
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                }
                String empty = "";
                if (TextUtils.isEmpty(readLine)) {
                    property = empty;
                } else {
                    property = readLine.trim();
                }
            } catch (Exception e2) {
            }
        }
        if (TextUtils.isEmpty(property)) {
            try {
                propertiesClass = Class.forName("android.os.SystemProperties");
                // get is static, so the object passed to invoke is ignored and the class itself
                // serves as a placeholder receiver.
                property = (String) propertiesClass.getMethod("get", new Class[]{String.class}).invoke(propertiesClass, new Object[]{"ro.build.selinux"});
            } catch (Exception e3) {
            }
        }
        return property != null && property.trim().equals("1");
    }

    /**
     * Stamps the entry with the same boot-relative clock as getElapsedRealtimeMillis, so entries
     * compare independently of wall-clock changes.
     */
    public static void recordEntryNow(Map<String, Map<String, Object>> map, String tag) {
        recordEntry(map, tag, getElapsedRealtimeMillis());
    }

    /**
     * Starts from DisplayMetrics and then overrides the size with the raw display size: hidden
     * getRawWidth and getRawHeight below API 17, getRealSize from 17. The two gates are
     * complementary, so exactly one override runs, and if it fails the DisplayMetrics size is
     * kept.
     */
    public static Point getScreenResolution() {
        Display defaultDisplay = ((WindowManager) AppContext.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        Method method;
        if (!BuildChecks.isJellyBeanMr1OrAbove()) {
            try {
                method = Display.class.getMethod("getRawWidth", new Class[0]);
                width = ((Integer) method.invoke(defaultDisplay, new Object[0])).intValue();
                Method method2 = Display.class.getMethod("getRawHeight", new Class[0]);
                height = ((Integer) method2.invoke(defaultDisplay, new Object[0])).intValue();
            } catch (Exception e) {
                Logger.exception(e, "An exception occured while getting a screen resolution (API >= 14, SDK_INT < 17). Details: {0}", new Object[]{e.getMessage()});
            }
        }
        if (BuildChecks.isJellyBeanMr1OrAbove()) {
            try {
                Point point = new Point();
                method = Display.class.getMethod("getRealSize", new Class[]{Point.class});
                method.invoke(defaultDisplay, new Object[]{point});
                width = point.x;
                height = point.y;
            } catch (Exception e2) {
                Logger.exception(e2, "An exception occured while getting a screen resolution (API >= 17). Details: {0}", new Object[]{e2.getMessage()});
            }
        }
        return new Point(width, height);
    }

    /**
     * Linear search over all enum constants returning the first with a matching code; an unknown
     * code gives NONE rather than null.
     */
    public static com.velvetec.client.Error findErrorByCode(int code) {
        com.velvetec.client.Error[] errors = com.velvetec.client.Error.values();
        int length = errors.length;
        for (int i = 0; i < length; i++) {
            if (errors[i].getCode() == code) {
                return errors[i];
            }
        }
        return com.velvetec.client.Error.NONE;
    }

    /**
     * Returns a comma-joined list of packages last used within the past `seconds`. With seconds =
     * 60, start is 60,000 ms before now and a package last used 30 s ago is included, one used 90
     * s ago is not. Returns "" when usage stats are unsupported or the query returns nothing.
     */
    public static String getRecentlyUsedApps(Context context, int seconds) {
        StringBuilder stringBuilder = new StringBuilder();
        if (BuildChecks.supportsUsageStats()) {
            UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
            Calendar instance = Calendar.getInstance();
            long now = instance.getTimeInMillis();
            instance.add(Calendar.SECOND, -seconds);
            long start = instance.getTimeInMillis();
            // The cast to long happens before multiplying, so large inputs such as 3,000,000 s do
            // not overflow int arithmetic.
            long window = ((long) seconds) * 1000;
            if (window >= Long.MAX_VALUE) {
                window = Long.MAX_VALUE;
            }
            // Stats are aggregated per package over [start, now], so each package name appears
            // once as a key.
            Map<String, UsageStats> queryAndAggregateUsageStats = usageStatsManager.queryAndAggregateUsageStats(start, now);
            if (queryAndAggregateUsageStats != null) {
                Set<Map.Entry<String, UsageStats>> entrySet = queryAndAggregateUsageStats.entrySet();
                if (entrySet != null) {
                    for (Map.Entry<String, UsageStats> entry : entrySet) {
                        // Strict comparison: a package used exactly `seconds` ago is excluded.
                        if (now - entry.getValue().getLastTimeUsed() < window) {
                            stringBuilder.append(",");
                            stringBuilder.append(entry.getKey());
                        }
                    }
                    String joined = stringBuilder.toString();
                    // Each name was prefixed with a comma, so the first comma is stripped;
                    // replaceFirst treats its argument as a regex, in which "," is literal.
                    return joined.startsWith(",") ? joined.replaceFirst(",", "") : joined;
                }
            }
        }
        return "";
    }

    /**
     * checkOpNoThrow returning 0 is AppOpsManager.MODE_ALLOWED; any other mode, including the
     * default mode, counts as not granted.
     */
    public static boolean isUsageAccessGranted(Context context) {
        return BuildChecks.supportsUsageStats() && ((AppOpsManager) context.getSystemService("appops"))
                .checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), context.getPackageName()) == 0;
    }

    /**
     * Uses the cached list from the last scan and never starts one; a missing service or null list
     * gives false.
     */
    public static boolean hasEnoughScanResults(int minimum) {
        boolean enough = false;
        WifiManager wifiManager = (WifiManager) AppContext.getSystemService("wifi");
        if (wifiManager != null) {
            List scanResults = wifiManager.getScanResults();
            if (scanResults != null && scanResults.size() >= minimum) {
                enough = true;
            }
        }
        return enough;
    }

    public static String getDnsServers(Context context) {
        String empty = "";
        String servers;
        try {
            DhcpInfo dhcpInfo = ((WifiManager) context.getApplicationContext().getSystemService("wifi")).getDhcpInfo();
            if (dhcpInfo != null) {
                servers = new StringBuilder().append(ipv4ToString(dhcpInfo.dns1)).append(", ").append(ipv4ToString(dhcpInfo.dns2)).toString();
                return servers;
            }
            servers = empty;
            return servers;
        } catch (Exception e) {
            servers = empty;
            return servers;
        }
    }

    /**
     * Returns {flag, host, port}, with flag "1" when a proxy host was found. Java system
     * properties are checked first; from Marshmallow, when no host is set there, the default proxy
     * from ConnectivityManager is used.
     */
    public static String[] getProxyInfo(Context context) {
        String[] proxy = {"0", "", ""};
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        if (TextUtils.isEmpty(host) && BuildChecks.isMarshmallowOrAbove()) {
            ProxyInfo defaultProxy = ((ConnectivityManager) context.getSystemService("connectivity")).getDefaultProxy();
            if (defaultProxy != null) {
                host = defaultProxy.getHost();
                port = "" + defaultProxy.getPort();
            }
        }
        proxy[1] = host == null ? "" : host;
        proxy[2] = port == null ? "" : port;
        proxy[0] = TextUtils.isEmpty(proxy[1]) ? "0" : "1";
        // When no host was found the port is cleared too, so a port is never reported without a
        // host.
        if (proxy[0].equals("0")) {
            proxy[1] = "";
            proxy[2] = "";
        }
        return proxy;
    }

    /**
     * Returns {package name, versionCode, versionName}; when the package lookup fails the two
     * version slots stay "".
     */
    public static String[] getAppVersionInfo(Context context) {
        String[] versionInfo = {"", "", ""};
        Context applicationContext = context.getApplicationContext();
        versionInfo[0] = "" + applicationContext.getPackageName();
        PackageInfo packageInfo;
        try {
            packageInfo = applicationContext.getPackageManager().getPackageInfo(versionInfo[0], PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.debug(StringUtils.newBuilder("Can not get application info. Details: ").append(e.getMessage()).toString());
            packageInfo = null;
        }
        if (packageInfo != null) {
            versionInfo[1] = StringUtils.concat(new StringBuilder(), packageInfo.versionCode, "");
            versionInfo[2] = StringUtils.concat(new StringBuilder(), packageInfo.versionName, "");
        }
        return versionInfo;
    }

    /**
     * Returns {"1" if a VPN-type interface is up else "0", comma-joined names of interfaces that
     * are up and have addresses, name of the active interface}. From Lollipop it walks
     * ConnectivityManager networks; below it walks every NetworkInterface and compares names
     * against getPppInterfaceNames.
     */
    public static String[] getNetworkStatus(Context context) {
        LinkProperties linkProperties;
        Iterator it;
        String notFound = "0";
        String empty = "";
        String[] status = new String[]{notFound, empty, empty};
        if (BuildChecks.isLollipopOrAbove()) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                // An exception on one network is caught inside the loop, so only that network is
                // skipped and the rest are still examined.
                for (Network network : connectivityManager.getAllNetworks()) {
                    try {
                        linkProperties = connectivityManager.getLinkProperties(network);
                        if (linkProperties.getInterfaceName() != null) {
                            NetworkInterface byName = NetworkInterface.getByName(linkProperties.getInterfaceName());
                            if (!(byName == null || !byName.isUp() || byName.getInterfaceAddresses().isEmpty())) {
                                // transport 4 is NetworkCapabilities.TRANSPORT_VPN
                                if (connectivityManager.getNetworkCapabilities(network).hasTransport(4) && status[0].equals("0")) {
                                    status[0] = "1";
                                }

                                status[1] = new StringBuilder(status[1]).append(",").append(linkProperties.getInterfaceName()).toString();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            ArrayList pppInterfaceNames = getPppInterfaceNames();
            try {
                it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
                while (it.hasNext()) {
                    NetworkInterface networkInterface = (NetworkInterface) it.next();
                    if (networkInterface != null) {
                        try {
                            if (networkInterface.isUp() && !networkInterface.getInterfaceAddresses().isEmpty()) {
                                if (pppInterfaceNames.contains(networkInterface.getName()) && status[0].equals("0")) {
                                    status[0] = "1";
                                }
                                status[1] = new StringBuilder(status[1]).append(",").append(networkInterface.getName()).toString();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (SocketException e3) {
                e3.printStackTrace();
            }
        }
        // Every name was appended after a comma, so the leading one is removed; e.g. ",wlan0,tun0"
        // becomes "wlan0,tun0".
        if (status[1].startsWith(",")) {
            status[1] = status[1].replaceFirst(",", "");
        }
        // Computed on every platform; below Marshmallow getActiveInterfaceName returns "".
        status[2] = getActiveInterfaceName(context);
        return status;
    }

    /**
     * True only when the checker's result is 0.
     */
    public static boolean checkPermissionGranted(Context context) {
        return PermissionChecker.getInstance().checkPermission(context) == 0;
    }

    /**
     * getActiveNetwork needs API 23. With no active network or no link properties the chained
     * calls throw, and the catch turns that into "".
     */
    public static String getActiveInterfaceName(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (BuildChecks.isMarshmallowOrAbove()) {
                return connectivityManager.getLinkProperties(connectivityManager.getActiveNetwork()).getInterfaceName();
            }
            Logger.debug("Not support getting active network with Android below 23");
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns only tunnel-like interface names, trimmed and lower-cased: from Lollipop, up
     * interfaces with addresses whose network has VPN transport; below, up interfaces whose name
     * appears in getPppInterfaceNames. Errors on one network or interface are silently skipped.
     */
    public static ArrayList<String> getNetworkInterfaceNames(Context context) {
        SocketException e;
        ArrayList<String> networkInterfaceNames = new ArrayList<>();
        Iterator it;
        NetworkInterface networkInterface;
        NetworkCapabilities networkCapabilities;
        if (BuildChecks.isLollipopOrAbove()) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                for (Network network : connectivityManager.getAllNetworks()) {
                    try {
                        LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                        if (linkProperties.getInterfaceName() != null) {
                            NetworkInterface byName = NetworkInterface.getByName(linkProperties.getInterfaceName());
                            if (byName != null && byName.isUp() && !byName.getInterfaceAddresses().isEmpty()) {
                                networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                                // transport 4 is NetworkCapabilities.TRANSPORT_VPN
                                if (networkCapabilities.hasTransport(4)) {
                                    networkInterfaceNames.add(linkProperties.getInterfaceName().trim().toLowerCase());
                                }
                            }
                        }
                    } catch (Exception e2) {
                    }
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        } else {
            ArrayList pppInterfaceNames = getPppInterfaceNames();
            try {
                it = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();
                while (it.hasNext()) {
                    networkInterface = (NetworkInterface) it.next();
                    if (networkInterface != null) {
                        try {
                            if (networkInterface.isUp() && !networkInterface.getInterfaceAddresses().isEmpty()) {
                                String name = networkInterface.getName().trim().toLowerCase();
                                if (pppInterfaceNames.contains(name)) {
                                    networkInterfaceNames.add(name);
                                }
                            }
                        } catch (Exception e4) {
                        }
                    }
                }
            } catch (SocketException e5) {
                // Failing to enumerate interfaces at all returns the list as gathered so far,
                // which here is empty.
                e = e5;
                e.printStackTrace();
                return networkInterfaceNames;
            }
        }
        return networkInterfaceNames;
    }

    /**
     * Each string is parsed independently; failures are logged and skipped, so the result can be
     * shorter than the input while keeping input order. Null or empty input gives an empty list.
     */
    public static List<X509Certificate> parseCertificates(List<String> list) {
        List<X509Certificate> certificates = new ArrayList<X509Certificate>();
        if (list != null && list.size() > 0) {
            for (String pem : list) {
                try {
                    certificates.add((X509Certificate) CertificateFactory.getInstance("").generateCertificate(new ByteArrayInputStream(pem.getBytes())));
                } catch (CertificateException e) {
                    Logger.exception(e, "Couldn't generate certificate from a stream. Details: {0}.", new Object[]{e.getMessage()});
                }
            }
        }
        return certificates;
    }

    public static List<String> splitPemCertificates(String text) {
        List<String> certificates = new ArrayList<>();
        String certificate;
        while (true) {
            int indexOf = text.indexOf("");
            if (indexOf != -1) {
                int indexOf2 = text.indexOf("-----END CERTIFICATE-----");
                if (indexOf2 != -1) {
                    // 25 is the length of the end marker
                    certificate = text.substring(indexOf, indexOf2 + 25);
                    // replace removes every occurrence of the extracted block, so identical
                    // repeated blocks are returned only once.
                    text = text.replace(certificate, "");
                    certificates.add(certificate);
                } else {
                    return certificates;
                }
            } else {
                return certificates;
            }
        }
    }

    /**
     * Maps each trimmed feature name to "1" or "0"; names that are equal after trimming collapse
     * into one key.
     */
    public static Map<String, String> checkSystemFeatures(Context context, String[] features) {
        Map<String, String> hashMap = new HashMap();
        for (String feature : features) {
            String trimmed = feature.trim();
            hashMap.put(trimmed, context.getPackageManager().hasSystemFeature(trimmed) ? "1" : "0");
        }
        return hashMap;
    }

    /**
     * Paths are relative to the external storage root; the trimmed relative path, not the full
     * path, is returned for each one found. When the shell check throws, File.exists decides
     * instead. Null or empty input gives an empty list.
     */
    public static List<String> filterExistingFiles(String[] paths) {
        List<String> linkedList = new LinkedList();
        boolean exists;
        String separator = "/";
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (!(paths == null || paths.length <= 0)) {
            for (String path : paths) {
                path = path.trim();
                String fullPath = new StringBuilder(absolutePath).append(separator).append(path).toString();
                try {
                    exists = fileExists(fullPath);
                    if (exists) {
                        linkedList.add(path);
                    }
                } catch (Exception e) {
                    exists = new File(fullPath).exists();
                    if (exists) {
                        linkedList.add(path);
                    }
                }
            }
        }
        return linkedList;
    }

    /**
     * Check if a file exists in an android device using shell command ls
     * <p>
     * Note: this function may throw an interruption exception if it is run in a thread and the thread is interrupted
     */
    public static boolean fileExists(String file) throws Exception {
        String separator = "/";
        String path = file;
        String command = "";
        if (path.startsWith(separator)) {
            path = path.substring(1);
        }
        Process exec = Runtime.getRuntime().exec(command + path);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(exec.getInputStream()));
        String readLine = bufferedReader.readLine();
        // Closed before the wait, so a listing longer than the pipe holds cannot block the child.
        bufferedReader.close();
        exec.waitFor();
        // A first line starting with "total" is a listing, and one ending in "Permission denied"
        // shows the path exists but is unreadable; both count as present. "No such file or
        // directory" means absent, and any other output throws so filterExistingFiles falls back
        // to File.exists.
        boolean startsWith = readLine.startsWith("total");
        if (startsWith || readLine.endsWith("Permission denied")) {
            return true;
        }
        if (readLine.contains("No such file or directory")) {
            return false;
        }
        throw new Exception("Unexpected case when checking file existence by ls command");
    }

    public static boolean hasShellProcess(List<NetUtils.TcpConnection> list, String port) {
        for (NetUtils.TcpConnection tcpConnection : list) {
            String processName = tcpConnection.getProcessName();
            if (processName != null && processName.trim().equalsIgnoreCase("com.android.shell")) {
                String localEndpoint = tcpConnection.getLocalEndpoint();
                if (localEndpoint != null) {
                    String[] split = localEndpoint.split(":");
                    if (split.length > 1 && split[split.length - 1].trim().equalsIgnoreCase(port)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The lowest byte is printed first, matching how DhcpInfo packs addresses: 0x0101A8C0 gives
     * 192.168.1.1. Masking with 0xFF discards the sign extension of >> for high bytes.
     */
    public static String ipv4ToString(int ipv4) {
        return (ipv4 & 0xFF) + "." + ((ipv4 >> 8) & 0xFF) + "." + ((ipv4 >> 16) & 0xFF) + "." + ((ipv4 >> 24) & 0xFF);
    }

    /**
     * Merges into an existing entry for the tag or starts a new one, then stores it back. "name"
     * is rewritten on each call, and a non-positive time keeps the timestamp slot at its
     * placeholder instead of a number.
     */
    public static void recordEntry(Map<String, Map<String, Object>> map, String tag, long now) {
        Map linkedHashMap = (Map) map.get(tag);
        if (linkedHashMap == null) {
            // LinkedHashMap preserves insertion order, so "name" comes before the timestamp when
            // the entry is iterated or serialized.
            linkedHashMap = new LinkedHashMap();
        }
        linkedHashMap.put("name", tag);
        Object value = "";
        String key = "";
        if (now > 0) {
            value = Long.valueOf(now);
        }
        linkedHashMap.put(key, value);
        map.put(tag, linkedHashMap);
    }

    public static void recordSeqEntry(Map<String, Map<String, Object>> map, String tag, int seq, long time) {
        // Keys entries by tag and sequence, e.g. tag "login" with seq 3 gives "login@3", so each
        // sequence number gets its own entry.
        String name = tag + "@" + seq;
        Map linkedHashMap = (Map) map.get(name);
        Object value = null;
        if (linkedHashMap == null) {
            linkedHashMap = new LinkedHashMap();
        }
        linkedHashMap.put("name", name);
        linkedHashMap.put("seq", Integer.valueOf(seq));
        String key = "";
        if (time > 0) {
            value = Long.valueOf(time);
        } else {
            value = key;
        }
        linkedHashMap.put(key, value);
        map.put(name, linkedHashMap);
    }

    /**
     * Returns the HMAC-SHA256 of the message as hex, or "" with an error logged on any failure.
     * The key uses the platform default charset, while the message is always encoded as UTF-8.
     */
    public static String hmacSha256(String key, String message) {
        String empty = "";
        String hmac;
        try {
            Mac instance = Mac.getInstance("HmacSHA256");
            instance.init(new SecretKeySpec(key.getBytes(), "HmacSHA256"));
            hmac = ByteEncoder.encodeHex(instance.doFinal(message.getBytes("UTF-8")));
            return hmac;
        } catch (Exception e) {
            Logger.error(StringUtils.newBuilder("Can not generate hmac. Details: ").append(e.getMessage()).toString());
            hmac = empty;
            return hmac;
        }
    }

    /**
     * Exceptions are swallowed and leave the result "". The flags are android.util.Base64 options
     * such as NO_WRAP, and the bytes are decoded with the default charset, which suffices because
     * Base64 output is ASCII.
     */
    @SuppressLint("NewApi")
    public static String encodeBase64(byte[] bytes, int flags) {
        String encoded = "";
        try {
            byte[] encodedBytes = Base64.encode(bytes, flags);
            encoded = new String(encodedBytes);
        } catch (Exception e) {
        }
        return encoded;
    }

    /**
     * Looks up getEnvironmentPrivate declared on the target's runtime class (getDeclaredMethod
     * does not search superclasses), makes it accessible and calls it; a null result or any
     * failure leaves "".
     */
    public static String getEnvironment(Object target) {
        String environment = "";
        try {
            Method declaredMethod = Class.forName(target.getClass().getName()).getDeclaredMethod("getEnvironmentPrivate");
            declaredMethod.setAccessible(true);
            String value = (String) declaredMethod.invoke(target);
            if (value != null) {
                environment = value;
            }
        } catch (Exception e) {
            Logger.exception(e, "An exception occurred while extracting environment. Details: {0}",
                    new Object[]{e.getMessage()});
        }
        return environment;
    }

    /**
     * Same check as hasMockLocation, except each provider holds several LocationFix records, and
     * every record's location is examined until a mock one is found.
     */
    public static boolean hasMockLocations(Map<String, LocationProviderRecords> lastLocations) {
        if (BuildChecks.isJellyBeanMr2OrAbove() && lastLocations != null) {
            for (LocationProviderRecords locationSet : lastLocations.values()) {
                if (locationSet != null) {
                    Iterator it = locationSet.iterator();
                    while (it.hasNext()) {
                        LocationFix entry = (LocationFix) it.next();
                        if (entry != null) {
                            Location location = entry.getLocation();
                            if (location != null && location.isFromMockProvider()) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Scans every installed package. Packages declaring a mock-location permission always go to
     * the mock list. When listing is enabled, packages also become PackageDetails with type,
     * optional installer, optional permission matches and optional first-signer digest.
     */
    public static PackageScanResult queryPackages(String type, boolean includeInstaller, String filterPermissions, boolean applyFilterPermissions, boolean matchSignature) {
        boolean systemOnly = false;
        PackageScanResult result = new PackageScanResult();
        // Listing runs only for type "ALL" or "SYSTEM", and not when the filter is empty while
        // filtering is required: type "SYSTEM", empty filter and applyFilterPermissions true gives
        // false, so only mock packages are collected.
        boolean listPackages = (("ALL".equalsIgnoreCase(type) || "SYSTEM".equalsIgnoreCase(type)) && !(TextUtils.isEmpty(filterPermissions) && applyFilterPermissions)) ? true : systemOnly;
        systemOnly = "SYSTEM".equalsIgnoreCase(type);
        PackageManager packageManager = AppContext.get().getPackageManager();
        // From Pie signers come from signingInfo, so GET_SIGNING_CERTIFICATES is requested there
        // and GET_SIGNATURES before; GET_PERMISSIONS is always included because mock detection
        // reads requestedPermissions.
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(matchSignature ? BuildChecks.isPieOrAbove() ? PackageManager.GET_SIGNING_CERTIFICATES | PackageManager.GET_PERMISSIONS : PackageManager.GET_SIGNATURES | PackageManager.GET_PERMISSIONS : PackageManager.GET_PERMISSIONS)) {
            ApplicationInfo info = packageInfo.applicationInfo;
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions != null) {
                for (String permission : requestedPermissions) {
                    // Substring matching catches both mock-location permission names whatever
                    // their prefix; break adds each package at most once.
                    if (permission.contains("ALLOW_MOCK_LOCATIONS") || permission.contains("ACCESS_MOCK_LOCATION")) {
                        result.getMockPackages().add(packageInfo.packageName);
                        break;
                    }
                }
            }
            if (listPackages) {
                boolean isSystemApp;
                // Bit 1 is ApplicationInfo.FLAG_SYSTEM; with type "SYSTEM" only packages carrying
                // it are listed.
                int systemFlag = info.flags & 1;
                if (systemFlag > 0) {
                    isSystemApp = true;
                } else {
                    isSystemApp = false;
                }
                if (!systemOnly || isSystemApp) {
                    PackageDetails packageDetails = new PackageDetails();
                    if (!TextUtils.isEmpty(filterPermissions)) {
                        int matched;
                        StringBuilder stringBuilder = new StringBuilder();
                        HashSet<String> wantedPermissions = new HashSet<>();
                        // The filter is split on commas without trimming, so "A, B" looks for " B"
                        // with a leading space and will not match "B".
                        Collections.addAll(wantedPermissions, filterPermissions.split(","));
                        if (requestedPermissions != null) {
                            matched = 0;
                            for (String permission : requestedPermissions) {
                                if (wantedPermissions.contains(permission)) {
                                    if (matched > 0) {
                                        stringBuilder.append(",");
                                    }
                                    stringBuilder.append(permission);
                                    matched++;
                                    // Stops once as many matches as wanted permissions have been
                                    // counted; the joined string lists the matches in the
                                    // package's own declaration order.
                                    if (matched == wantedPermissions.size()) {
                                        break;
                                    }
                                }
                            }
                        } else {
                            matched = 0;
                        }
                        // With filtering applied, a package matching none of the wanted
                        // permissions is skipped entirely; without it, the package is kept with an
                        // empty permissions string.
                        if (applyFilterPermissions && matched == 0) {
                            continue;
                        }
                        packageDetails.setPermissions(stringBuilder.toString());
                    }
                    packageDetails.setPackageName(info.packageName);
                    packageDetails.setType(isSystemApp ? "system" : "user");
                    if (includeInstaller) {
                        String installerPackageName = packageManager.getInstallerPackageName(info.packageName);
                        if (installerPackageName != null) {
                            packageDetails.setInstallerPackage(installerPackageName);
                        }
                    }
                    if (matchSignature) {
                        ByteArrayInputStream byteArrayInputStream = null;
                        try {
                            Signature[] signatures;
                            if (BuildChecks.isPieOrAbove()) {
                                signatures = packageInfo.signingInfo.getApkContentsSigners();
                            } else {
                                signatures = packageInfo.signatures;
                            }
                            // Only the first signer is digested, using the same algorithm
                            // derivation as getApkSignature; any failure leaves the signature
                            // fields unset while the package is still listed.
                            byteArrayInputStream = new ByteArrayInputStream(signatures[0].toByteArray());
                            X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("").generateCertificate(byteArrayInputStream);
                            String algorithm = certificate.getSigAlgName().toLowerCase().split("with")[0].toUpperCase();
                            String hash = ByteEncoder.encodeHex(MessageDigest.getInstance(algorithm).digest(certificate.getEncoded()), false);
                            packageDetails.setSignatureAlgorithm(algorithm);
                            packageDetails.setSignatureHash(hash);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (byteArrayInputStream != null) {
                                try {
                                    byteArrayInputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    result.getPackages().add(packageDetails);
                }
            }
        }
        return result;
    }

    /**
     * Both setters run whenever the map is non-empty, so a missing key writes null into the shared
     * static field.
     */
    public void loadParams(HashMap<String, String> hashMap) {
        if (hashMap != null && hashMap.size() > 0) {
            setClientId((String) hashMap.get("client_id"));
            setTransactionId((String) hashMap.get("gc_transaction"));
        }
    }

    /**
     * Every package name is preceded by the separator and the first character is then dropped,
     * which for a one-character separator such as "," yields "a,b".
     */
    public static String joinInstalledPackages(String separator) {
        List<ApplicationInfo> installedApplications = AppContext.get().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        StringBuilder stringBuilder = new StringBuilder();
        for (ApplicationInfo applicationInfo : installedApplications) {
            stringBuilder.append(separator);
            stringBuilder.append(applicationInfo.packageName);
        }
        return stringBuilder.toString().substring(1);
    }

    /**
     * From Marshmallow both fine and coarse location must be granted, and from Q background
     * location as well; below Marshmallow permissions are granted at install, so true is returned.
     */
    public static boolean hasLocationPermissions(Context context) {
        boolean granted = false;
        boolean foregroundGranted;
        if (BuildChecks.isMarshmallowOrAbove()) {
            foregroundGranted = context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0 && context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0;
            if (!BuildChecks.isQOrAbove()) {
                granted = foregroundGranted;
            }
            else if(foregroundGranted && context.checkSelfPermission("android.permission.ACCESS_BACKGROUND_LOCATION") == 0) {
                granted = true;
            }
            return granted;
        }
        return true;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the original throwable,
        // checked or not, propagates unchanged; the RuntimeException return type lets callers
        // write "throw sneakyThrow(t)".
        throw (T) thrown;
    }

}

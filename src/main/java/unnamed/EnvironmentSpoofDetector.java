/*
 * Runs a set of device-environment checks and gathers what each one finds. The checks look at
 * settings, build properties, installed packages, files under search directories, command output,
 * the current call stack and a per-process file. collectDetections drives them: it rebuilds the
 * shared searchPaths, reads extra paths and excluded check ids from the DetectionConfig, and then
 * calls each check that is not excluded in a fixed order. Each check records its id in
 * AbstractLocationClient.sessions, builds a two-slot trace through appendResult and mirrors slot 0
 * into AbstractLocationClient.sessionData. The file-based checks 7, 8 and 9 read searchPaths, so
 * resetSearchPaths must run before them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.velvetec.log.GeoLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All members are static, so searchPaths and extraPaths are process-wide state shared by every
 * caller.
 */
public class EnvironmentSpoofDetector {
    /**
     * File name appended to each search directory by checkBinaryFiles and checkBinaryExec.
     */
    public static final String binaryName = DeviceInfo.bytesToString(new byte[]{});
    /**
     * Comma-separated keyword list that checkSystemInfoKeywords uses only when it receives no
     * configuration.
     */
    public static final String defaultKeywords = DeviceInfo.bytesToString(new byte[]{});

    /**
     * Public and mutable; resetSearchPaths appends these after the PATH entries, so changes take
     * effect on the next reset.
     */
    public static String[] extraPaths = {
    };

    /**
     * Built-in names that checkRootedRomPaths joins with every search directory before adding
     * configured names.
     */
    public static final String[] rootedRomProcesses = {
    };

    public static final String[] extraNames = {
    };

    /**
     * Insertion-ordered directory prefixes, each ending in File.separator, so a plain
     * concatenation with a file name forms a full path; duplicates collapse to one entry.
     */
    public static Set<String> searchPaths = new LinkedHashSet<>();

    /**
     * Adds the trailing separator only when it is missing, so "/system/bin" and "/system/bin/" end
     * up as one entry. An empty string becomes the separator alone, which makes the root directory
     * a search path.
     */
    public static void addPath(String path) {
        if (!path.endsWith(File.separator))
            path = StringUtils.builderOf(path).append(File.separator).toString();
        searchPaths.add(path);
    }

    /**
     * The setting is stored as a string; only the value "1" counts as enabled, so a missing
     * setting (null) or "0" returns false.
     */
    public static boolean isMockLocationEnabled() {
        String str = Settings.Secure.getString(AppContext.get().getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION /*mock_location*/); // 0 or 1
        return "1".equals(str);
    }

    /**
     * Tests every combination of search directory and name. For example, directories "/a/" and
     * "/b/" with names x and y give four existence checks: /a/x, /a/y, /b/x and /b/y.
     */
    public static String[] checkRootedRomPaths(DetectionConfig configurations) {
        // The id is recorded as run before any test, whether or not anything is found.
        AbstractLocationClient.sessions.add("9");
        GeoLog.logInfo(DeviceInfo.bytesToString(new byte[]{}) + "9.");
        // The set keeps the built-in order and drops a configured name that repeats a built-in
        // one, so each file is tested only once per directory.
        LinkedHashSet<String> paths = new LinkedHashSet<>();
        // Extend the path of rooted ROM processes here
        paths.addAll(Arrays.asList(rootedRomProcesses));

        if (null != configurations) {
            String userRootedRoms = configurations.getIpAddress();
            if (!TextUtils.isEmpty(userRootedRoms)) {
                try {
                    // Entries are trimmed and blanks are skipped, so " a, ,b " contributes a and
                    // b.
                    String[] rootedRoms = userRootedRoms.split(",");
                    for (String rootedRom : rootedRoms) {
                        if (rootedRom != null) {
                            rootedRom = rootedRom.trim();
                            if (!rootedRom.isEmpty()) {
                                paths.add(rootedRom);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GeoLog.logWarning("Can not extend the rooted ROM processes from Configuration Service. Details: " + e.toString());
                }
            }
        }

        // Slot 0 gathers the hits joined by ":". Slot 1 stays empty because every appendResult
        // call here passes "" as the second value.
        String[] rootedRomTrace = {"", ""};
        for (String path : searchPaths) {
            for (String process : paths) {
                File f = new File(StringUtils.concat(path, process));
                if (f.exists()) {
                    appendResult(rootedRomTrace, StringUtils.concat(path, process), "");
                    // The entry for "9" is overwritten after each hit, so it ends up holding the
                    // full accumulated list.
                    AbstractLocationClient.sessionData.put("9", rootedRomTrace[0]);
                }
            }
        }
        return rootedRomTrace;
    }

    /**
     * A keyword matches when it appears anywhere in the build fingerprint, compared
     * case-insensitively.
     */
    public static String[] checkSystemInfoKeywords(DetectionConfig configurations) {
        AbstractLocationClient.sessions.add("1");
        GeoLog.logInfo(DeviceInfo.bytesToString(new byte[]{}) + "1.");


        String[] keywordTrace = {"", ""};

        String strRoots = defaultKeywords;
        if (null != configurations)
            strRoots = configurations.getSource();

        String[] roots = strRoots.split(",");

        // The fingerprint is lowercased once here and each keyword inside the loop, so case is
        // ignored on both sides.
        String buildFingerPrint = DeviceInfo.getBuildFingerprint().toLowerCase();

        for (String r : roots) {
            r = r.trim();
            // Skips the blanks left by consecutive or trailing commas.
            if (!TextUtils.isEmpty(r)) {
                if (buildFingerPrint.contains(r.toLowerCase())) {
                    appendResult(keywordTrace, r, "");
                    AbstractLocationClient.sessionData.put("1", keywordTrace[0]);
                }
            }
        }

        return keywordTrace;
    }

    /**
     * Lists installed packages, then looks up each one's ApplicationInfo and matches its package
     * name against badPackages by substring.
     */
    public static String[] checkInstalledPackages() {
        AbstractLocationClient.sessions.add("2");
        GeoLog.logInfo(DeviceInfo.bytesToString(new byte[]{}) + "2.");

        String[] packageTrace = {"", ""};
        PackageManager pm = AppContext.get().getPackageManager();
        List<PackageInfo> packs = pm.getInstalledPackages(0);
        String[] badPackages = {

        };
        for (PackageInfo pi : packs) {
            try {
                int len = 7;
                // getApplicationInfo throws NameNotFoundException when the package cannot be
                // found. That package is then skipped and the scan continues with the next one.
                ApplicationInfo appInfo = pm.getApplicationInfo(pi.packageName, PackageManager.GET_META_DATA);
                for (int i = 0; i < len; i++) {
                    String packageName = badPackages[i];
                    // The match is a substring test, so one entry also matches longer package
                    // names that contain it, and one package can add several entries.
                    if (appInfo.packageName.contains(packageName)) {
                        appendResult(packageTrace, packageName, "");
                        AbstractLocationClient.sessionData.put("2", packageTrace[0]);
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                ignored.printStackTrace();
            }
        }
        return packageTrace;
    }

    /**
     * Logs and always returns false without adding "3" to sessions, so collectDetections never
     * stores a result under "3".
     */
    public static boolean checkSlotThree() {
        GeoLog.logInfo(DeviceInfo.bytesToString(new byte[]{}) + "3.");
        GeoLog.logWarning(DeviceInfo.bytesToString(new byte[]{}));
        return false;
    }

    /**
     * Compares Build.BRAND with the marker by equality, ignoring case; a brand that merely
     * contains the marker does not match.
     */
    public static String[] checkBrand() {
        AbstractLocationClient.sessions.add("4");
        GeoLog.logInfo(DeviceInfo.bytesToString(new byte[]{}) + "4.");

        String[] brandTrace = {"", ""};
        String brand = DeviceInfo.bytesToString(new byte[]{});
        if (Build.BRAND.equalsIgnoreCase(brand)) {
            appendResult(brandTrace, brand, "");
            AbstractLocationClient.sessionData.put("4", brandTrace[0]);
        }

        return brandTrace;
    }

    /**
     * Runs three independent marker tests, and each match is appended, so slot 0 can hold up to
     * three markers joined by ":".
     */
    @SuppressLint("NewApi")
    public static String[] checkBuildProperties() {
        AbstractLocationClient.sessions.add("5");
        GeoLog.logInfo(DeviceInfo.bytesToString(new byte[]{}) + "5.");



        String[] buildPropertiesTrace = {"", ""};
        String marker = DeviceInfo.bytesToString(new byte[]{});
        // The PRODUCT test ignores case, but the FINGERPRINT test is a case-sensitive substring
        // test.
        if (Build.PRODUCT.equalsIgnoreCase(marker) || Build.FINGERPRINT.contains(marker)) {
            appendResult(buildPropertiesTrace, marker, "");
            AbstractLocationClient.sessionData.put("5", buildPropertiesTrace[0]);
        }

        marker = DeviceInfo.bytesToString(new byte[]{});
        if (Build.PRODUCT.equalsIgnoreCase(marker)) {
            appendResult(buildPropertiesTrace, marker, "");
            AbstractLocationClient.sessionData.put("5", buildPropertiesTrace[0]);
        }

        marker = DeviceInfo.bytesToString(new byte[]{});
        // Build.HARDWARE is matched by a case-sensitive substring test.
        if (Build.HARDWARE.contains(marker)) {
            appendResult(buildPropertiesTrace, marker, "");
            AbstractLocationClient.sessionData.put("5", buildPropertiesTrace[0]);
        }

        return buildPropertiesTrace;
    }

    /**
     * Records the full path of each search directory that holds binaryName, so several directories
     * can each add an entry.
     */
    public static String[] checkBinaryFiles() {
        AbstractLocationClient.sessions.add("7");
        GeoLog.logInfo(DeviceInfo.bytesToString(new byte[]{}) + "7.");
        String[] binaryTrace = {"", ""};
        for (String path : searchPaths) {
            String filePath = StringUtils.builderOf(path).append(binaryName).toString();
            if (new File(filePath).exists()) {
                appendResult(binaryTrace, filePath, "");
                AbstractLocationClient.sessionData.put("7", binaryTrace[0]);
            }
        }
        return binaryTrace;
    }

    /**
     * Runs a command on each candidate path and treats any stdout line containing both "File: "
     * and the binary name as a hit. Each matching line appends again, so one path can appear more
     * than once.
     */
    public static String[] checkBinaryExec() {
        AbstractLocationClient.sessions.add("8");
        GeoLog.logInfo(DeviceInfo.bytesToString(new byte[]{}) + "8.");
        String binary = binaryName;
        BufferedReader in = null;

        String[] result = {"", ""};
        String command = DeviceInfo.bytesToString(new byte[]{});

        for (String path : searchPaths) {
            try {
                // Runtime.exec(String) splits the command on whitespace, so a search path
                // containing a space reaches the command as separate arguments.
                Process proc = Runtime.getRuntime().exec(command + " " + path + binary);
                in = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                String line;
                // Only stdout is read. An IOException from exec or from reading is swallowed, and
                // the loop moves on to the next directory.
                while ((line = in.readLine()) != null) {
                    if (line.contains("File: ") && line.contains(binary)) {
                        appendResult(result, path + binary, "");
                        AbstractLocationClient.sessionData.put("8", result[0]);
                    }
                }
                in.close();
            } catch (IOException e) {
            } finally {
                try {
                    if (null != in) {
                        in.close();
                    }
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * Order matters: PATH entries come first and extraPaths second, and collectDetections adds
     * configured paths after this call.
     */
    public static void resetSearchPaths() {
        searchPaths.clear();
        addPaths(System.getenv("PATH").split(File.pathSeparator));

        addPaths(extraPaths);
    }

    /**
     * Null entries are skipped; the rest are trimmed before addPath appends the separator.
     */
    public static void addPaths(String[] paths) {
        for (String p : paths) {
            if (null != p) {
                p = p.trim();
                addPath(p);
            }
        }
    }

    /**
     * Returns an insertion-ordered map from check id to trace, holding only checks whose slot 0 is
     * non-empty.
     */
    public static Map<String, String[]> collectDetections(DetectionConfig configurations) {
        Map<String, String[]> detections = new LinkedHashMap<>();
        // Rebuilds searchPaths on every call, which drops any paths added by earlier calls or
        // configurations.
        resetSearchPaths();
        Set<String> excludes = new HashSet<>();

        if (null != configurations) {
            String deviceModel = configurations.getDeviceModel();
            if (null != deviceModel) {
                if (!deviceModel.trim().isEmpty()) {
                    try {
                        // Each comma-separated value becomes a search directory after trimming,
                        // added after the PATH and extraPaths entries.
                        String[] models = deviceModel.split(",");
                        addPaths(models);
                    } catch (Exception e) {
                        e.printStackTrace();
                        GeoLog.logWarning("Can not extend the path from Configuration Service. Details: " + e.toString());
                    }
                }
            }

            String excludesId = configurations.getNetworkId();
            if (null != excludesId) {
                // Exclusions are exact id strings after trimming. For example, " 2 , 8" yields
                // {"2","8"}, which skips the package check and the command-execution check.
                String[] excludedChecked = excludesId.trim().split(",");
                for (String checkedId : excludedChecked) {
                    if (checkedId != null) {
                        checkedId = checkedId.trim();
                        if (!TextUtils.isEmpty(checkedId)) {
                            excludes.add(checkedId);
                        }
                    }
                }
            }
        }

        String sessionId;
        String[] traces;

        // The checks run in this fixed order. Each one writes its own sessions and sessionData
        // entries even when its result is not kept here.
        if (!excludes.contains("1")) {
            sessionId = "1";
            traces = checkSystemInfoKeywords(configurations);
            if (!TextUtils.isEmpty(traces[0])) {
                detections.put(sessionId, traces);
            }
        }

        if (!excludes.contains("2")) {
            // checkInstalledPackages
            sessionId = "2";
            traces = checkInstalledPackages();
            if (!TextUtils.isEmpty(traces[0])) {
                detections.put(sessionId, traces);
            }
        }

        if (!excludes.contains("3")) {
            sessionId = "3";
            // checkSlotThree
            if (checkSlotThree()) {
                traces = new String[2];
                traces[0] = "";
                traces[1] = "";
                detections.put(sessionId, traces);
            }
        }

        if (!excludes.contains("4")) {
            sessionId = "4";
            traces = checkBrand();
            if (!TextUtils.isEmpty(traces[0])) {
                detections.put(sessionId, traces);
            }
        }

        if (!excludes.contains("5")) {
            // checkBuildProperties
            sessionId = "5";
            traces = checkBuildProperties();
            if (!TextUtils.isEmpty(traces[0])) {
                detections.put(sessionId, traces);
            }
        }

        if (!excludes.contains("7")) {
            // checkBinaryFiles
            sessionId = "7";
            traces = checkBinaryFiles();
            if (!TextUtils.isEmpty(traces[0])) {
                detections.put(sessionId, traces);
            }
        }

        if (!excludes.contains("8")) {
            sessionId = "8";
            traces = checkBinaryExec();
            if (!TextUtils.isEmpty(traces[0])) {
                detections.put(sessionId, traces);
            }
        }

        if (!excludes.contains("9")) {
            sessionId = "9";
            traces = checkRootedRomPaths(configurations);
            if (!TextUtils.isEmpty(traces[0])) {
                detections.put(sessionId, traces);
            }
        }

        if (!excludes.contains("10")) {
            sessionId = "10";
            traces = checkStackTraceAndProcessFiles();
            if (!TextUtils.isEmpty(traces[0])) {
                detections.put(sessionId, traces);
            }
        }

        if (!excludes.contains("11")) {
            sessionId = "11";
            traces = checkConfiguredItems(configurations);
            if (!TextUtils.isEmpty(traces[0])) {
                detections.put(sessionId, traces);
            }
        }

        return detections;
    }

    /**
     * Works in two phases: it inspects the current call stack, then reads lines from a file whose
     * path includes the process id. Findings from both phases go into the same trace.
     */
    public static String[] checkStackTraceAndProcessFiles() {
        AbstractLocationClient.sessions.add("10");
        GeoLog.logInfo(DeviceInfo.bytesToString(new byte[]{}) + "10.");
        String[] stackTraceResult = {"", ""};

        Exception exception = new Exception();
        // A fresh Exception captures the current call stack without being thrown.
        StackTraceElement[] stackTrace = exception.getStackTrace();
        int count = 0;
        for (StackTraceElement element : stackTrace) {
            if (element.getClassName().equals(DeviceInfo.bytesToString(new byte[]{}))) {
                // The counter reaches 2 only once, so the name is recorded a single time. For
                // frames of that class at positions 3, 7 and 9, it is recorded at 7 only.
                if (++count == 2) {
                    appendResult(stackTraceResult, DeviceInfo.bytesToString(new byte[]{}), "");
                    AbstractLocationClient.sessionData.put("10", stackTraceResult[0]);
                }
            }

            // Each class-and-method pair records once per matching frame, so a pair repeated on
            // the stack appends repeatedly.
            if (element.getClassName().equals(DeviceInfo.bytesToString(new byte[]{}))
                    &&
                    element.getMethodName().equals(DeviceInfo.bytesToString(new byte[]{}))
            ) {
                appendResult(stackTraceResult, DeviceInfo.bytesToString(new byte[]{}), "");
                AbstractLocationClient.sessionData.put("10", stackTraceResult[0]);
            }

            if (element.getClassName().equals(DeviceInfo.bytesToString(new byte[]{}))
                    &&
                    element.getMethodName().equals(DeviceInfo.bytesToString(new byte[]{}))
            ) {
                appendResult(stackTraceResult, DeviceInfo.bytesToString(new byte[]{}), "");
                AbstractLocationClient.sessionData.put("10", stackTraceResult[0]);
            }

            if (element.getClassName().equals(DeviceInfo.bytesToString(new byte[]{}))
                    &&
                    element.getMethodName().equals(DeviceInfo.bytesToString(new byte[]{}))
            ) {
                appendResult(stackTraceResult, DeviceInfo.bytesToString(new byte[]{}), "");
                AbstractLocationClient.sessionData.put("10", stackTraceResult[0]);
            }
        }

        try {
            String pathPrefix = DeviceInfo.bytesToString(new byte[]{});
            String pathSuffix = DeviceInfo.bytesToString(new byte[]{});
            String lineSuffix1 = DeviceInfo.bytesToString(new byte[]{});
            String lineSuffix2 = DeviceInfo.bytesToString(new byte[]{});

            Set<String> entries = new HashSet<>();
            // Per-process file path built from the current process id
            String filePath = pathPrefix + android.os.Process.myPid() + pathSuffix;
            BufferedReader reader = new BufferedReader(new FileReader(filePath));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.endsWith(lineSuffix1) || line.endsWith(lineSuffix2)) {
                    // Takes the last space-separated token. For "a b c", lastIndexOf gives 3 and n
                    // is 4, so the entry is "c"; a line with no space gives -1 + 1 = 0, so the
                    // whole line is kept.
                    int n = line.lastIndexOf(" ") + 1;
                    entries.add(line.substring(n));
                }
            }

            // The HashSet makes each token count once, but its iteration order is unspecified, so
            // the order of hits in slot 0 can vary between runs.
            for (String entry : entries) {
                if (entry.contains(DeviceInfo.bytesToString(new byte[]{})) ||
                        entry.contains(DeviceInfo.bytesToString(new byte[]{}))) {
                    appendResult(stackTraceResult, entry, "");
                    AbstractLocationClient.sessionData.put("10", stackTraceResult[0]);
                }
            }

            reader.close();
        } catch (Exception e) {

        }

        return stackTraceResult;
    }

    /**
     * Uses the comma-separated value from getDomain; with no configuration it returns the empty
     * trace without calling DeviceInfo.
     */
    public static String[] checkConfiguredItems(DetectionConfig configurations) {
        AbstractLocationClient.sessions.add("11");
        GeoLog.logInfo(DeviceInfo.bytesToString(new byte[]{}) + "11.");


        String[] configuredItemResult = {"", ""};

        if (null == configurations) {
            return configuredItemResult;
        }

        String certificateFingerprints = configurations.getDomain();

        // Every non-blank string returned by DeviceInfo.parseCertificates is appended as a
        // finding.
        List<String> certificateList = DeviceInfo.parseCertificates(DeviceInfo.splitTrimmed(certificateFingerprints, ","));

        if (certificateList.size() > 0) {
            for (String certificate : certificateList) {
                if (certificate.trim().length() > 0) {
                    appendResult(configuredItemResult, certificate, "");
                    AbstractLocationClient.sessionData.put("11", configuredItemResult[0]);
                }
            }
        }

        return configuredItemResult;
    }

    /**
     * Joins values with ":" in slot 0 and "/" in slot 1, stripping the leading separator left by
     * the first append. For example, "" then "a" then "b" gives ":a", then "a", then "a:b". Null
     * or empty values leave the slot unchanged.
     */
    public static void appendResult(String[] finalResult, String value1, String value2) {
        if (!TextUtils.isEmpty(value1)) {
            finalResult[0] += ":" + value1;
            if (finalResult[0].startsWith(":")) {
                finalResult[0] = finalResult[0].replaceFirst(":", "");
            }
        }

        if (!TextUtils.isEmpty(value2)) {
            finalResult[1] += "/" + value2;
            if (finalResult[1].startsWith("/")) {
                finalResult[1] = finalResult[1].replaceFirst("/", "");
            }
        }
    }

    /**
     * Determine development settings are enabled
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isDevelopmentSettingsEnabled(Context context) {
        // Reads the global setting when supported, otherwise the secure one; a missing setting
        // defaults to 0, which means disabled. When neither is supported, the method returns true.
        if (BuildChecks.supportsGlobalSettings())
            return Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global./*development_settings_enabled*/DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
        else if (BuildChecks.supportsSecureSettings())
            return Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure./*development_settings_enabled*/DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
        else
            return true;
    }

    /**
     * Returns the names of the two marker files found directly in the external storage root, in
     * check order; the list is empty if neither exists.
     */
    public static List<String> findExternalMarkerFiles() {
        LinkedList<String> marker_files = new LinkedList<>();
        String markerName = DeviceInfo.bytesToString(new byte[]{});
        // Check to see if the file exists.
        if (new File(Environment.getExternalStorageDirectory(), markerName).exists()) {
            marker_files.add(markerName);
        }

        String markerName2 = DeviceInfo.bytesToString(new byte[]{});
        // Check to see if the file exists.
        if (new File(Environment.getExternalStorageDirectory(), markerName2).exists()) {
            marker_files.add(markerName2);
        }
        return marker_files;
    }
}

/*
 * Builds the XML request body for the geolocation engine out of device, network, anti-spoofing and
 * location data. DeviceInfoTask gathers device data in the background into deviceProfile and
 * deviceInfo while holding lock, then signals a handler. buildRequestData reads those fields,
 * together with the weakly held config, session and client, and assembles a "data" DOM tree that
 * it serialises to text. setConfigAndSession must be called, and a collectDeviceInfo run must
 * finish, before buildRequestData; if they have not, buildRequestData ends up returning an empty
 * string. The other setters supply location samples, cell towers, the cache flag, the timestamp,
 * the sequence number and the last IP and error for the providers section.
 */
package unnamed;

import android.graphics.Point;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.velvetec.client.PermissionNotGrantedException;
import com.velvetec.core.LocationProviderRecords;
import com.velvetec.log.AppLog;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GeoEngineRequestBuilder {
    /**
     * The config, client and session are held weakly, so this builder never keeps them alive. Once
     * any of them is collected, buildRequestData returns "" and the background task fails into its
     * catch block.
     */
    public WeakReference<VelveTecResult> configRef = null;
    public WeakReference<AbstractVelveTecClient> clientRef = null;
    public WeakReference<LicenseManager> sessionRef = null;
    /**
     * Supplied by setLocationData. It is passed unchanged into the providers section at the end of
     * buildRequestData.
     */
    public NmeaFix cellInfo = null;
    /**
     * Location samples keyed by string. They are checked for mock locations when the config asks
     * for cached-location checks, and they are also passed to the providers section.
     */
    public Map<String, Location> locations = null;
    public Map<String, LocationProviderRecords> geoSamples = null;
    /**
     * ipAddress and errorCode are set together by setIpAndError. They are written out only when
     * config.isSuccess() is false, as the "ip" element and its err attribute.
     */
    public String ipAddress = "";
    public int errorCode = 0;
    /**
     * Replaced by importCellTowers. It is null whenever the last import was null or empty, so
     * readers must handle null.
     */
    public List<CellTower> cellTowers = null;
    public boolean useCache = false;
    /**
     * Stays at -1 until setTimestamp is called. It is forwarded as-is to the providers section.
     */
    public long timestamp = -1;
    /**
     * Filled by DeviceInfoTask. buildRequestData dereferences it without a null check, so device
     * info must have been collected before a request is built.
     */
    public DeviceProfile deviceProfile = null;
    public CollectedDeviceInfo deviceInfo = null;
    /**
     * The sequence set through setRequestSeq goes to the providers section. The session element's
     * seq attribute uses the currentSeq argument instead.
     */
    public int requestSeq;
    /**
     * DeviceInfoTask holds this monitor while it creates and fills deviceProfile and deviceInfo.
     */
    public final Object lock = new Object();

    /**
     * Only the client is set here. configRef and sessionRef stay null until setConfigAndSession,
     * and buildRequestData would fail on them before that call.
     */
    public GeoEngineRequestBuilder(AbstractVelveTecClient geoComplyclient) {
        this.clientRef = new WeakReference<>(geoComplyclient);
    }

    /**
     * Writes a "safetynet" element from the client's safety-net result. If the client has been
     * collected, nothing is written.
     */
    private void appendSafetyNet(Document xml, Element root) {
        AbstractVelveTecClient client = this.clientRef.get();
        if (client != null) {
            client.releaseResources();
            SafetyNetResult safetyNetResult = client.getSafetyNetResult();
            // Only an empty extraInfo is filled in, with a message naming the first stage that did
            // not finish: attestation, then verification, then completion. A message that was
            // already set is kept as it is.
            if (safetyNetResult.getExtraInfo().isEmpty()) {
                if (!safetyNetResult.isAttested()) {
                    safetyNetResult.setExtraInfo("Attestation timeout");
                } else if (!safetyNetResult.isVerified()) {
                    safetyNetResult.setExtraInfo("Verification timeout");
                } else if (!safetyNetResult.isCompleted()) {
                    safetyNetResult.setExtraInfo("Timeout");
                }
            }
            // When the result is not marked imported, only imported, apiKey and extraInfo are
            // written. The detailed attestation fields are written only when it is imported.
            boolean exportEnabled = safetyNetResult.isImported();
            Element safetyNet = xml.createElement("safetynet");
            safetyNet.setAttribute("imported", exportEnabled ? "true" : "false");
            safetyNet.setAttribute("apiKey", safetyNetResult.getApiKey());
            if (exportEnabled) {
                safetyNet.setAttribute("nonce", safetyNetResult.getNonce());
                safetyNet.setAttribute("isNonceMatched", !safetyNetResult.isNonceMatched() ? "false" : "true");
                safetyNet.setAttribute("timestampMs", safetyNetResult.getTimestampMs());
                safetyNet.setAttribute("apkPackageName", safetyNetResult.getApkPackageName());
                safetyNet.setAttribute("ctsProfileMatch", safetyNetResult.getCtsProfileMatch());
                safetyNet.setAttribute("basicIntegrity", safetyNetResult.getBasicIntegrity());
                safetyNet.setAttribute("isValidSignature", safetyNetResult.getValidSignature());
            }
            safetyNet.setAttribute("extraInfo", safetyNetResult.getExtraInfo());
            root.appendChild(safetyNet);
        }
    }

    /**
     * Writes a "dns" element that uses the DNS servers collected by DeviceInfoTask plus entries 1
     * and 2 of the client's status messages. It depends on deviceInfo.dnsServers, which is
     * collected only when config.isTrusted(), the same condition under which this method is
     * called.
     */
    private void appendDnsInfo(Document xml, Element root) {
        AbstractVelveTecClient geeClient = this.clientRef.get();
        if (geeClient != null) {
            // The collected DNS server string is handed to the client and the host resolver is
            // cancelled before the status messages are read. The domain and ip attributes
            // therefore reflect whatever the client holds at that point.
            geeClient.setPrimaryStatus(this.deviceInfo.dnsServers);
            geeClient.cancelHostResolver();
            String[] data = geeClient.getStatusMessages();
            Element dnsNode = xml.createElement("dns");
            dnsNode.setAttribute("dns_servers", this.deviceInfo.dnsServers);
            dnsNode.setAttribute("domain", data[1]);
            dnsNode.setAttribute("ip", data[2]);
            root.appendChild(dnsNode);
            return;
        }
        AppLog.logWarning("Can not append DNS info. Details: null VelveTecClient");
    }

    /**
     * Both references are replaced on every call. buildRequestData and DeviceInfoTask read them
     * through get().
     */
    public void setConfigAndSession(VelveTecResult config, LicenseManager session) {
        this.configRef = new WeakReference<>(config);
        this.sessionRef = new WeakReference<>(session);
    }

    /**
     * The maps and the fix are stored by reference, not copied, so later changes by the caller
     * show up in the next request.
     */
    public void setLocationData(Map<String, Location> locationCache, Map<String, LocationProviderRecords> samples, NmeaFix nmeaInfo) {
        this.geoSamples = samples;
        this.cellInfo = nmeaInfo;
        this.locations = locationCache;
    }

    public void setRequestSeq(int seq) {
        this.requestSeq = seq;
    }

    /**
     * Emits one "network_interface" element for each interface that is up in
     * deviceInfo.networkInterfaces. The list's count attribute holds the number written. That list
     * is collected only when config.isRooted(), the same condition under which this method is
     * called.
     */
    public void appendNetworkInterfaces(Document xml, Element root) {
        int count = 0;
        Element nets = xml.createElement("network_interfaces");
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getContext().getSystemService("connectivity");
            // Any exception in this loop, including one from the connectivity lookups, is caught
            // by the outer handler. The handler logs it, and the list is still appended with the
            // count reached so far.
            Iterator<NetworkInterface> it = deviceInfo.networkInterfaces.iterator();
            while (it.hasNext()) {
                NetworkInterface ni = it.next();
                // Interfaces that are null or down are skipped and not counted. The "up" attribute
                // written below is therefore "1" unless re-reading the state throws.
                if (ni != null && ni.isUp()) {
                    Element netNode = xml.createElement("network_interface");
                    String interfaceName = ni.getName() != null ? ni.getName() : "";
                    netNode.setAttribute("name", interfaceName);
                    String interfaceDisplayName = ni.getDisplayName() != null ? ni.getDisplayName() : "";
                    netNode.setAttribute("display_name", interfaceDisplayName);
                    boolean isActived = false;
                    // The active interface can be read only from API 23 onward. On older versions
                    // "active" is written as an empty string rather than "0".
                    if (BuildChecks.isMarshmallowOrAbove()) {
                        String interName = connectivityManager.getLinkProperties(connectivityManager.getActiveNetwork()).getInterfaceName();
                        // The active network's interface name is compared, trimmed and ignoring
                        // case, with both the interface name and its display name. For example, an
                        // active "wlan0" marks the interface named "wlan0" as active.
                        if (interName != null && (interName.trim().equalsIgnoreCase(interfaceName.trim()) || interName.trim().equalsIgnoreCase(interfaceDisplayName.trim()))) {
                            isActived = true;
                        }
                        netNode.setAttribute("active", isActived ? "1" : "0");
                    } else {
                        netNode.setAttribute("active", "");
                    }
                    // The VPN check looks up the trimmed name and display name in the collected
                    // VPN interface list exactly, with case significant.
                    boolean isVpnInterface = deviceInfo.vpnInterfaces.contains(interfaceName.trim()) || deviceInfo.vpnInterfaces.contains(interfaceDisplayName.trim());
                    netNode.setAttribute("vpn", isVpnInterface ? "1" : "0");
                    // Each flag lookup has its own catch. A SocketException leaves that one
                    // attribute empty and does not drop the interface.
                    try {
                        netNode.setAttribute("up", ni.isUp() ? "1" : "0");
                    } catch (SocketException e) {
                        netNode.setAttribute("up", "");
                    }
                    try {
                        netNode.setAttribute("loopback", ni.isLoopback() ? "1" : "0");
                    } catch (SocketException e2) {
                        netNode.setAttribute("loopback", "");
                    }
                    try {
                        netNode.setAttribute("multicast", ni.supportsMulticast() ? "1" : "0");
                    } catch (SocketException e3) {
                        netNode.setAttribute("multicast", "");
                    }
                    try {
                        netNode.setAttribute("p2p", ni.isPointToPoint() ? "1" : "0");
                    } catch (SocketException e4) {
                        netNode.setAttribute("p2p", "");
                    }
                    netNode.setAttribute("virtual", ni.isVirtual() ? "1" : "0");
                    try {
                        StringBuilder sbMtu = new StringBuilder();
                        sbMtu.append(ni.getMTU());
                        netNode.setAttribute("mtu", sbMtu.toString());
                    } catch (SocketException e5) {
                        netNode.setAttribute("mtu", "");
                    }
                    try {
                        // If reading the addresses fails, only a warning is logged. The interface
                        // element is still appended, without its inet_address children.
                        List<InetAddress> addressList = Collections.list(ni.getInetAddresses());
                        for (InetAddress ina : addressList) {
                            if (ina != null) {
                                Element inetNode = xml.createElement("inet_address");
                                inetNode.setAttribute("ha", ina.getHostAddress());
                                inetNode.setAttribute("hn", ina.getHostName());
                                inetNode.setAttribute("chn", ina.getCanonicalHostName());
                                inetNode.setAttribute("iala", ina.isAnyLocalAddress() ? "1" : "0");
                                inetNode.setAttribute("illa", ina.isLinkLocalAddress() ? "1" : "0");
                                inetNode.setAttribute("ilba", ina.isLoopbackAddress() ? "1" : "0");
                                inetNode.setAttribute("imcg", ina.isMCGlobal() ? "1" : "0");
                                inetNode.setAttribute("imcll", ina.isMCLinkLocal() ? "1" : "0");
                                inetNode.setAttribute("imcnl", ina.isMCNodeLocal() ? "1" : "0");
                                inetNode.setAttribute("imcol", ina.isMCOrgLocal() ? "1" : "0");
                                inetNode.setAttribute("imcsl", ina.isMCSiteLocal() ? "1" : "0");
                                inetNode.setAttribute("imca", ina.isMulticastAddress() ? "1" : "0");
                                inetNode.setAttribute("isla", ina.isSiteLocalAddress() ? "1" : "0");
                                netNode.appendChild(inetNode);
                            }
                        }
                    } catch (Exception ex) {
                        AppLog.logWarning("Can not get inet addresses. Details: " + ex.getMessage());
                    }
                    nets.appendChild(netNode);
                    count++;
                }
            }
        } catch (Exception ex2) {
            AppLog.logWarning(StringUtils.builderOf("Can not get network interfaces. Details: ").append(ex2.getMessage()).toString());
        }
        nets.setAttribute("count", "" + count);
        root.appendChild(nets);
    }

    /**
     * Emits one "host" element per connection, holding "localPort,remotePort" and the process
     * name, with the host as its text. The hosts element is appended only after the loop
     * completes, so a failure partway, or a null list, drops the whole element and only logs.
     */
    public void appendHosts(Document xml, Element root, List<NetUtils.TcpConnection> hosts) {
        try {
            Element hostsElement = xml.createElement("hosts");
            for (NetUtils.TcpConnection host : hosts) {
                Element element = xml.createElement("host");
                element.setAttribute("ports", host.getLocalPort() + "," + host.getRemotePort());
                element.setAttribute("process_name", host.getProcessName());
                element.appendChild(xml.createTextNode(host.getHost()));
                hostsElement.appendChild(element);
            }
            root.appendChild(hostsElement);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLog.logThrowable(ex, "Can not get network hosts. Details: {0}", new Object[]{ex.getMessage()});
        }
    }

    /**
     * Starts a DeviceInfoTask on the shared thread-pool executor, so the call returns at once. The
     * handler receives message 116 whether collection succeeds or fails.
     */
    public void collectDeviceInfo(Handler responseHandler, int deviceInfoType) {
        new DeviceInfoTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, responseHandler, deviceInfoType);
    }

    /**
     * Assembles the full request XML. Optional sections are switched on by config flags, and the
     * device fields filled by DeviceInfoTask are read directly. It returns "" when a weak
     * reference has been cleared or any exception other than PermissionNotGrantedException occurs.
     * That exception is rethrown to the caller.
     */
    public String buildRequestData(String appVersion, int retry, boolean savedCache, List<Beacon> listBeacons, long elapsedTime, boolean fraudRequest, int retryCount, String originalSessionID, boolean isRegistered, long cacheElapse, String requestID, int currentSeq) throws PermissionNotGrantedException {
        try {
            VelveTecResult config = this.configRef.get();
            LicenseManager session2 = this.sessionRef.get();
            AbstractVelveTecClient client2 = this.clientRef.get();
            if (config == null || session2 == null || client2 == null) {
                return "";
            }
            DeviceInfo deviceReader = new DeviceInfo();
            Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element xmlRoot = xml.createElement("data");
            // cacheElapse is written as a decimal string. For example, 1500 becomes
            // cache_elapse="1500".
            xmlRoot.setAttribute("cache_elapse", "" + cacheElapse);
            // A fraud request carries the original session id and the attempt number retryCount +
            // 1. For example, retryCount 0 gives the text "1". Its session element gets no seq
            // attribute.
            if (fraudRequest) {
                Element fraudNode = xml.createElement("initial_req");
                fraudNode.setAttribute("session_id", originalSessionID);
                fraudNode.appendChild(xml.createTextNode("" + (retryCount + 1)));
                xmlRoot.appendChild(fraudNode);
            }
            xmlRoot.setAttribute("config_ver", Double.toString(config.getAccuracy()));
            String version = "";
            // If reading the license version fails, the stack trace is printed and license_ver is
            // written as an empty string.
            try {
                version = String.valueOf(session2.getVersion());
            } catch (Exception e) {
                e.printStackTrace();
            }
            xmlRoot.setAttribute("license_ver", version);
            if (config.hasCacheSize()) {
                Element bluetoothNode = xml.createElement("bluetooth_adapter");
                String bluetoothState;
                // "-1" marks missing Bluetooth permissions. Otherwise isRegistered decides between
                // "1" and "0".
                if (DeviceInfo.hasPermissions(AppContext.getContext(), new String[]{"android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN"})) {
                    bluetoothState = isRegistered ? "1" : "0";
                } else {
                    bluetoothState = "-1";
                }
                bluetoothNode.appendChild(xml.createTextNode(bluetoothState));
                xmlRoot.appendChild(bluetoothNode);
            }
            if (config.isBound()) {
                Element cpuNode = xml.createElement("cpu_infos");
                cpuNode.setAttribute("supported_abis", deviceReader.getCpuAbis());
                xmlRoot.appendChild(cpuNode);
            }
            // The VPN, proxy and DNS sections read arrays that DeviceInfoTask fills under the same
            // config flags. In vpnInfo, index 0 is the connected flag, 1 the protocol and 2
            // active. In proxyInfo, 1 is the host, 2 the port and 0 the element text.
            if (config.isLogging()) {
                Element vpnNode = xml.createElement("vpn_connection");
                vpnNode.setAttribute("is_vpn_connected", this.deviceInfo.vpnInfo[0]);
                vpnNode.setAttribute("protocol", this.deviceInfo.vpnInfo[1]);
                vpnNode.setAttribute("active", this.deviceInfo.vpnInfo[2]);
                xmlRoot.appendChild(vpnNode);
            }
            if (config.isStrict()) {
                Element proxyNode = xml.createElement("proxy");
                proxyNode.setAttribute("host", this.deviceInfo.proxyInfo[1]);
                proxyNode.setAttribute("port", this.deviceInfo.proxyInfo[2]);
                proxyNode.appendChild(xml.createTextNode(this.deviceInfo.proxyInfo[0]));
                xmlRoot.appendChild(proxyNode);
            }
            if (config.isTrusted()) {
                appendDnsInfo(xml, xmlRoot);
            }
            if (config.isRecorded()) {
                appendSafetyNet(xml, xmlRoot);
            }
            Element security = xml.createElement("security_info");
            // Build.VERSION.SECURITY_PATCH exists only from API 23, so fix_patch is left out on
            // older devices.
            if (BuildChecks.isMarshmallowOrAbove()) {
                security.setAttribute("fix_patch", Build.VERSION.SECURITY_PATCH);
            }
            security.setAttribute("SELinux", this.deviceProfile.selinux);
            xmlRoot.appendChild(security);
            Element signature = xml.createElement("signature");
            // signature holds two entries: index 0 is the algorithm name and index 1 the signature
            // text.
            signature.setAttribute("algo", this.deviceProfile.signature[0]);
            signature.setTextContent(this.deviceProfile.signature[1]);
            xmlRoot.appendChild(signature);
            // The encoded log is computed on every call, but it is attached only in the case
            // below.
            String sysLog = DeviceInfo.encodeToString(EngineEncoder.encode(AppLog.getLogText()), 2);
            boolean isVerifiedClient = false;
            List<String> providers = config.getProviders();
            // The full system log is attached on the first attempt only for listed device ids
            if (!(providers == null || providers.isEmpty() || 1 <= retry)) {
                String dId = getDeviceId();
                for (String provider : providers) {
                    if (dId.equalsIgnoreCase(provider)) {
                        isVerifiedClient = true;
                        xmlRoot.appendChild(LocationReport.createTextElement(xml, "sys_log", sysLog));
                        break;
                    }
                }
            }
            // sysDebug is empty only when retry <= 0 and the device matched a provider. The "log"
            // child is added only when retry > 0, so on a retry it always carries the current log
            // text.
            String sysDebug = retry <= 0 && isVerifiedClient ? "" : AppLog.getLogText();
            Element sessionNode = LocationReport.createTextElement(xml, "session_id", "");
            sessionNode.setAttribute("retry", String.valueOf(retry));
            sessionNode.setAttribute("id", requestID);
            if (!fraudRequest) {
                sessionNode.setAttribute("seq", "" + currentSeq);
            }
            if (retry > 0) {
                sessionNode.appendChild(LocationReport.createTextElement(xml, "log", sysDebug));
            }
            xmlRoot.appendChild(sessionNode);
            // The debug and operator-app arrays are read by index 0 to 2. Each must have at least
            // three entries, or the index error ends the build with "".
            String[] debugInfo2 = DeviceInfo.getDebugInfo(AppContext.getContext());
            Element debugNode = LocationReport.createTextElement(xml, "debug", "");
            debugNode.setAttribute("debugSig", debugInfo2[0]);
            debugNode.setAttribute("flag", debugInfo2[1]);
            debugNode.setAttribute("connected", debugInfo2[2]);
            xmlRoot.appendChild(debugNode);
            String[] appInfoTmp = DeviceInfo.getOperatorAppInfo(AppContext.getContext());
            Element operatorNode = LocationReport.createTextElement(xml, "operator_app", "");
            operatorNode.setAttribute("package_name", appInfoTmp[0]);
            operatorNode.setAttribute("ver_code", appInfoTmp[1]);
            operatorNode.setAttribute("ver_name", appInfoTmp[2]);
            xmlRoot.appendChild(operatorNode);
            // The timeout is converted from milliseconds to whole seconds by integer division. For
            // example, 15000 gives "15". Anything under 1000, such as 500, gives 0, and null text
            // is passed instead.
            int timeout = client2.getTimeout() / 1000;
            xmlRoot.appendChild(LocationReport.createTextElement(xml, "geolocation_timeout", timeout > 0 ? "" + timeout : null));
            xmlRoot.appendChild(LocationReport.createTextElement(xml, "akey", session2.getApiKey()));
            xmlRoot.appendChild(LocationReport.createTextElement(xml, "token", session2.getToken()));
            xmlRoot.appendChild(LocationReport.createTextElement(xml, "uname", client2.getUserId()));
            xmlRoot.appendChild(LocationReport.createTextElement(xml, "reason", client2.getGeolocationReason()));
            if (!config.isSuccess()) {
                Element ip = LocationReport.createTextElement(xml, "ip", this.ipAddress);
                // An error code equal to SERVER_COMMUNICATION's code is reported as 203. Every
                // other code, including 0, is written unchanged.
                ip.setAttribute("err", Integer.toString(this.errorCode == com.velvetec.client.Error.SERVER_COMMUNICATION.getCode() ? 203 : this.errorCode));
                xmlRoot.appendChild(ip);
            }
            xmlRoot.appendChild(LocationReport.createTextElement(xml, "mac", this.deviceProfile.macAddress));
            xmlRoot.appendChild(LocationReport.createTextElement(xml, "tz", deviceReader.getUtcOffset()));
            // The text is "deviceName - androidVersion". The same pieces also appear as separate
            // attributes.
            Element osInfo = LocationReport.createTextElement(xml, "os", deviceReader.getDeviceName() + " - " + deviceReader.getAndroidVersion());
            osInfo.setAttribute("device_name", deviceReader.getDeviceName());
            osInfo.setAttribute("os_name", "Android");
            osInfo.setAttribute("api_level", deviceReader.getSdkVersion());
            // The version parts array is read by index 0 to 3. Index 3 is written as beta_major
            // only when it is non-empty.
            String[] osVersionInfo = deviceReader.getAndroidVersionParts();
            osInfo.setAttribute("major", osVersionInfo[0]);
            osInfo.setAttribute("minor", osVersionInfo[1]);
            osInfo.setAttribute("patch", osVersionInfo[2]);
            if (!TextUtils.isEmpty(osVersionInfo[3])) {
                osInfo.setAttribute("beta_major", osVersionInfo[3]);
            }
            xmlRoot.appendChild(osInfo);
            xmlRoot.appendChild(LocationReport.createTextElement(xml, "lang", Locale.getDefault().toString()));
            Point screenSize2 = DeviceInfo.getScreenSize();
            xmlRoot.appendChild(LocationReport.createTextElement(xml, "sres", screenSize2.x + "x" + screenSize2.y));
            xmlRoot.appendChild(LocationReport.createTextElement(xml, "processes", this.deviceInfo.processes));
            if (config.isLegacy()) {
                xmlRoot.appendChild(LocationReport.createTextElement(xml, "installed_packages", this.deviceInfo.installedPackages));
            }
            // A non-empty proxy string in the config turns on the device_features section. The
            // element is added even when no features were collected, and it is then empty.
            if (!TextUtils.isEmpty(config.getProxy())) {
                Element features = xml.createElement("device_features");
                if (this.deviceProfile.features != null) {
                    for (Map.Entry<String, String> entry : this.deviceProfile.features.entrySet()) {
                        Element feature = LocationReport.createTextElement(xml, "feature", entry.getValue());
                        feature.setAttribute("id", entry.getKey());
                        features.appendChild(feature);
                    }
                }
                xmlRoot.appendChild(features);
            }
            // getErrorCode() serves as the usage-stats interval here and in DeviceInfoTask. A
            // value of 0 or less leaves out the usage_apps section.
            int foregroundInterval = config.getErrorCode();
            if (foregroundInterval > 0) {
                Element usageAppsNode = LocationReport.createTextElement(xml, "usage_apps", this.deviceInfo.usageApps);
                usageAppsNode.setAttribute("api", "" + Build.VERSION.SDK_INT);
                usageAppsNode.setAttribute("has_permission", DeviceInfo.hasUsageStatsPermission(AppContext.getContext()) ? "1" : "0");
                usageAppsNode.setAttribute("granted", DeviceInfo.isUsageStatsGranted(AppContext.getContext()) ? "1" : "0");
                usageAppsNode.setAttribute("interval", "" + foregroundInterval);
                xmlRoot.appendChild(usageAppsNode);
            }
            xmlRoot.appendChild(LocationReport.createTextElement(xml, "device_uuid", this.deviceInfo.deviceUuid));
            if (config.isRooted()) {
                appendNetworkInterfaces(xml, xmlRoot);
            }
            Element emulatorsNode = xml.createElement("emulators");
            // The config address is split on commas, and only the paths that exist are kept. The
            // emulators element is always appended, even when it has no found_path child.
            List<String> emulatorPath = DeviceInfo.findExistingPaths(DeviceInfo.splitString(config.getAddress(), ","));
            if (emulatorPath.size() > 0) {
                StringBuilder sbPath = new StringBuilder();
                for (String path : emulatorPath) {
                    // Each non-blank path is preceded by a comma, and replaceFirst then drops the
                    // leading one. For example, "a" and "b" give ",a,b", which becomes "a,b".
                    if (path.trim().length() > 0) {
                        sbPath.append(",");
                        sbPath.append(path);
                    }
                }
                String pathString = sbPath.toString().replaceFirst(",", "");
                if (!TextUtils.isEmpty(pathString.trim())) {
                    emulatorsNode.appendChild(LocationReport.createTextElement(xml, "found_path", pathString));
                }
            }
            xmlRoot.appendChild(emulatorsNode);
            boolean checked = config.isSecure();
            // Suspicious files or emulator features count as a detection. Both collections must
            // already be non-null, or the check throws and the build returns "".
            boolean emulator_detected = (this.deviceProfile.suspiciousFiles.isEmpty() && this.deviceInfo.emulatorFeatures.isEmpty()) ? false : true;
            Element rooted = xml.createElement("rooted");
            Element mocked = xml.createElement("mocked_location");
            // On API 23 and above, only the location samples are checked for mocking. Below that,
            // the global mock-location setting is also checked. The non-short-circuit | makes sure
            // hasMockLocation always runs.
            boolean location_mocked = (BuildChecks.isMarshmallowOrAbove() ? false : EnvironmentSpoofDetector.isMockLocationAllowed()) | DeviceInfo.hasMockLocation(this.geoSamples);
            // When cached locations are checked, a mocked cached location also sets
            // location_mocked, and the result is recorded separately in the cached attribute.
            if (config.checksCachedLocations()) {
                boolean isCached = DeviceInfo.isCachedLocationMocked(this.locations);
                location_mocked |= isCached;
                mocked.setAttribute("cached", isCached ? "1" : "0");
            }
            // rooted is "1" when an emulator or suspicious file was detected, or when
            // config.isSecure() is true and a location was mocked. For example, with no
            // detections, isSecure true and a mocked sample, rooted is "1".
            boolean checked2 = checked && location_mocked;
            boolean rooted2 = emulator_detected || checked2;
            mocked.appendChild(xml.createTextNode(location_mocked ? "1" : "0"));
            rooted.appendChild(xml.createTextNode(rooted2 ? "1" : "0"));
            xmlRoot.appendChild(rooted);
            xmlRoot.appendChild(mocked);
            Element envElement = LocationReport.createTextElement(xml, "env", "");
            envElement.setAttribute("os", "android");
            if (!this.deviceInfo.emulatorFeatures.isEmpty()) {
                // Emulator features are joined with commas into a single feature element with a
                // fixed id.
                Element feature2 = LocationReport.createTextElement(xml, "feature", TextUtils.join(",", this.deviceInfo.emulatorFeatures));
                feature2.setAttribute("id", "bluestacks");
                envElement.appendChild(feature2);
            }
            if (location_mocked) {
                Element feature3 = LocationReport.createTextElement(xml, "feature", "");
                feature3.setAttribute("id", "ALLOW_MOCK_LOCATION");
                envElement.appendChild(feature3);
            }
            // Each suspicious-file entry maps a method key to a two-element array of path and
            // version. The three lists stay index-aligned because every entry appends to all
            // three.
            if (!this.deviceProfile.suspiciousFiles.isEmpty()) {
                StringBuilder method = new StringBuilder();
                StringBuilder path2 = new StringBuilder();
                StringBuilder version2 = new StringBuilder();
                for (Map.Entry<String, String[]> entry2 : this.deviceProfile.suspiciousFiles.entrySet()) {
                    method.append(',');
                    method.append(entry2.getKey());
                    String[] more_info = entry2.getValue();
                    path2.append(',');
                    path2.append(more_info[0]);
                    version2.append(',');
                    version2.append(more_info[1]);
                }
                Element feature4 = LocationReport.createTextElement(xml, "feature", "");
                feature4.setAttribute("id", "rooted");
                // replaceFirst removes the leading comma that the loop put before the first item.
                // For example, ",k1,k2" becomes "k1,k2".
                feature4.setAttribute("method", method.toString().replaceFirst(",", ""));
                feature4.setAttribute("path", path2.toString().replaceFirst(",", ""));
                feature4.setAttribute("version", version2.toString().replaceFirst(",", ""));
                envElement.appendChild(feature4);
            }
            // The pss element has fixed values. It is placed before env inside anti_spoof.
            Element pssElement = LocationReport.createTextElement(xml, "pss", "");
            pssElement.setAttribute("version", "1.0");
            pssElement.setAttribute("ts", "0");
            pssElement.setAttribute("os", "android");
            Element antiSpooferRoot = LocationReport.createTextElement(xml, "anti_spoof", "");
            antiSpooferRoot.appendChild(pssElement);
            antiSpooferRoot.appendChild(envElement);
            if (config.isAllowPlayingEnabled()) {
                Element allowPlaying = LocationReport.createTextElement(xml, "allow_playing", "0");
                allowPlaying.setAttribute("has_check_root", "1");
                allowPlaying.setAttribute("has_check_emulator", "1");
                antiSpooferRoot.appendChild(allowPlaying);
            }
            // A mock_location_apps element is added only when the scan found at least one such
            // app, with one "app" child per package name.
            if (!(this.deviceInfo.appRegistry.getMockLocationApps() == null || this.deviceInfo.appRegistry.getMockLocationApps().isEmpty())) {
                Element mockLocationAppsNode2 = LocationReport.createTextElement(xml, "mock_location_apps", "");
                for (String mockLocationApp : this.deviceInfo.appRegistry.getMockLocationApps()) {
                    Element appNode = LocationReport.createTextElement(xml, "app", "");
                    appNode.setAttribute("name", mockLocationApp);
                    mockLocationAppsNode2.appendChild(appNode);
                }
                antiSpooferRoot.appendChild(mockLocationAppsNode2);
            }
            // The app_info section is controlled by a non-empty checksum string in the config. Its
            // attributes echo the same config flags that DeviceInfoTask passed to scanApps.
            if (!TextUtils.isEmpty(config.getChecksum())) {
                Element installedAppsNode = LocationReport.createTextElement(xml, "app_info", "");
                installedAppsNode.setAttribute("count", "" + this.deviceInfo.appRegistry.getApps().size());
                installedAppsNode.setAttribute("type", config.getChecksum());
                installedAppsNode.setAttribute("installer", config.isProcessed() ? "ON" : "OFF");
                installedAppsNode.setAttribute("permissions", config.getPublicKey());
                installedAppsNode.setAttribute("permissions_required", config.isVerified() ? "ON" : "OFF");
                installedAppsNode.setAttribute("signature", config.isAuthorized() ? "ON" : "OFF");
                for (PackageDetails pkg : this.deviceInfo.appRegistry.getApps()) {
                    Element detailNode = LocationReport.createTextElement(xml, "app", pkg.getName());
                    detailNode.setAttribute("type", pkg.getType());
                    detailNode.setAttribute("installer", pkg.getInstaller());
                    detailNode.setAttribute("permissions", pkg.getPermissions());
                    detailNode.setAttribute("signatureAlgo", pkg.getSignatureAlgo());
                    detailNode.setAttribute("signature", pkg.getSignature());
                    installedAppsNode.appendChild(detailNode);
                }
                antiSpooferRoot.appendChild(installedAppsNode);
            }
            boolean enabled_developer2 = EnvironmentSpoofDetector.isDeveloperModeEnabled(AppContext.getContext());
            Element developerElement = xml.createElement("enabled_developer_mode");
            developerElement.appendChild(xml.createTextNode(enabled_developer2 ? "1" : "0"));
            antiSpooferRoot.appendChild(developerElement);
            // The hosts list is the one collected by DeviceInfoTask. appendHosts catches its own
            // failures, so they do not end the build.
            if (config.isEncrypted()) {
                appendHosts(xml, antiSpooferRoot, this.deviceInfo.hosts);
            }
            xmlRoot.appendChild(antiSpooferRoot);
            // The phone element is left out only when the client returns exactly "". Any other
            // value is written.
            if (!"".equals(client2.getUserPhone())) {
                xmlRoot.appendChild(LocationReport.createTextElement(xml, "phone", client2.getUserPhone()));
            }
            Element sdkNode2 = LocationReport.createTextElement(xml, "sdk", "");
            sdkNode2.setAttribute("v", "2.4.0");
            // env is set only when appVersion is not exactly "".
            if (!"".equals(appVersion)) {
                sdkNode2.setAttribute("env", appVersion);
            }
            sdkNode2.setAttribute("own", "android");
            sdkNode2.setAttribute("h", config.isHealthEnabled() ? "1" : "0");
            xmlRoot.appendChild(sdkNode2);
            Element customFieldsNode2 = xml.createElement("custom_fields");
            // One custom_field element is written per stored field, with the key in the id
            // attribute and the value as text. The custom_fields element is always present, even
            // when empty.
            for (Map.Entry<String, String> entry3 : client2.getCustomFieldStore().getFields().entrySet()) {
                Element customFieldNode = LocationReport.createTextElement(xml, "custom_field", entry3.getValue());
                customFieldNode.setAttribute("id", entry3.getKey());
                customFieldsNode2.appendChild(customFieldNode);
            }
            xmlRoot.appendChild(customFieldsNode2);
            // Beacons are reported only when the config enables this section and the platform
            // supports beacon scanning. A null beacon list still produces an empty beacons element
            // that carries duration and restart_ble.
            if (config.hasCacheSize() && BuildChecks.isBeaconScanSupported()) {
                Element beaconsNode = LocationReport.createTextElement(xml, "beacons", "");
                beaconsNode.setAttribute("duration", String.valueOf(elapsedTime));
                beaconsNode.setAttribute("restart_ble", config.isLocked() ? "yes" : "no");
                if (listBeacons != null) {
                    JSONObject calibrationData = config.getJson();
                    Iterator<Beacon> it2 = listBeacons.iterator();
                    while (it2.hasNext()) {
                        Beacon beacon = it2.next();
                        // Calibration runs only when the config's JSON object exists and has
                        // entries. Each beacon's lookup key is uuid, major and minor joined
                        // without separators.
                        if (!(calibrationData == null || calibrationData.length() == 0)) {
                            try {
                                int lookupValue = config.getLookupValue(beacon.getUuid() + beacon.getMajor() + beacon.getMinor());
                                beacon.calibrate(calibrationData.getDouble("multiplier"), calibrationData.getDouble("power"), calibrationData.getDouble("intercept"), lookupValue);
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }
                        Element beaconNode = LocationReport.createTextElement(xml, "beacon", "");
                        beaconNode.setAttribute("uuid", beacon.getUuid());
                        beaconNode.setAttribute("major", beacon.getMajor());
                        beaconNode.setAttribute("minor", beacon.getMinor());
                        beaconNode.setAttribute("distance", String.valueOf(beacon.getDistance()));
                        beaconNode.setAttribute("rssi", String.valueOf(beacon.getRssi()));
                        beaconNode.setAttribute("txPower", String.valueOf(beacon.getTxPower()));
                        beaconsNode.appendChild(beaconNode);
                    }
                }
                xmlRoot.appendChild(beaconsNode);
            }
            if (config.isPassive()) {
                String ssid = "";
                String bssid = "";
                WifiInfo wifiInfo = null;
                if (DeviceInfo.isWifiConnected()) {
                    wifiInfo = DeviceInfo.getWifiInfo();
                }
                // The Wi-Fi details are read only when Wi-Fi is connected. Otherwise, bssid and
                // ssid stay "".
                if (wifiInfo != null) {
                    try {
                        bssid = wifiInfo.getBSSID() == null ? "" : wifiInfo.getBSSID();
                        // Android reports "<unknown ssid>" when the SSID is not available, and
                        // that value is left out. Otherwise, surrounding quotes are stripped, so
                        // "\"Home\"" becomes "Home".
                        if (!wifiInfo.getSSID().equalsIgnoreCase("<unknown ssid>")) {
                            ssid = wifiInfo.getSSID().replaceAll("\"", "");
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
                Element connectedWifiNode = xml.createElement("connected_wifi");
                // The BSSID is lower-cased before it is written.
                connectedWifiNode.setAttribute("bssid", bssid.toLowerCase());
                connectedWifiNode.setAttribute("ssid", ssid);
                xmlRoot.appendChild(connectedWifiNode);
                Element inode = xml.createElement("device_connection_type");
                inode.appendChild(xml.createTextNode(DeviceInfo.getConnectionType(AppContext.getContext())));
                xmlRoot.appendChild(inode);
            }
            LocationReport report = new LocationReport();
            // The providers section takes the stored location data and the builder's cell towers,
            // cache flag, timestamp and sequence, along with client sensor, Wi-Fi and
            // location-source state and a set of config values.
            report.appendProviders(xml, xmlRoot, this.locations, this.geoSamples, this.cellInfo, client2.getSensorData(), client2.getWifiData(), client2.getLocationSource().getState().getValue(), this.deviceInfo.hosts, config.getOffset(), config.getTest(), this.timestamp, config.getLogs(), config.getLegacyFlag(), this.cellTowers, this.useCache, this.requestSeq, config.isChecked(), this.deviceProfile.locationMode, config.getTokenState());
            // The root is attached to the document only after all children are built, so an
            // exception before this point leaves no partial output.
            xml.appendChild(xmlRoot);
            return documentToString(xml);
        } catch (PermissionNotGrantedException e) {
            throw e;
        } catch (Exception e4) {
            AppLog.logThrowable(e4, "An exception while building the request data to the GeoEngine. Details: {0}", new Object[]{e4.getMessage()});
            return "";
        }
    }

    /**
     * Serialises the document with an identity transformer and indentation on. A failure to close
     * the StringWriter is only logged, and the text already produced is returned.
     */
    private String documentToString(Document xml) throws TransformerException {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty("indent", "yes");
        StringWriter writer = new StringWriter();
        transformer.transform(new DOMSource(xml), new StreamResult(writer));
        String exported = writer.toString();
        try {
            writer.close();
        } catch (IOException e3) {
            AppLog.logThrowable(e3, "Can not close the writer when transform the XML data for engine request. Details: {0}", new Object[]{e3.getMessage()});
        }
        return exported;
    }

    /**
     * The same id fills the mac element, by way of deviceProfile.macAddress, and is matched
     * against the provider list for sys_log.
     */
    public String getDeviceId() {
        return DeviceIdProvider.getDeviceId();
    }

    /**
     * Holds the results of the background collection that buildRequestData reads. Most fields stay
     * null unless the config flag that controls them was on during the last DeviceInfoTask run.
     * appRegistry starts as an empty scan result so that app lookups have an object before the
     * first scan.
     */
    public static class CollectedDeviceInfo {
        public String[] vpnInfo = null;
        public String[] proxyInfo = null;
        public String dnsServers = null;
        public String processes = null;
        public String installedPackages = null;
        public String deviceUuid = null;
        public String usageApps = null;
        public ArrayList<NetworkInterface> networkInterfaces = null;
        public ArrayList<String> vpnInterfaces = null;
        public List<String> emulatorFeatures = null;
        public List<NetUtils.TcpConnection> hosts = null;
        public PackageScanResult appRegistry = new PackageScanResult();
    }

    /**
     * Holds per-device values set by DeviceInfoTask. signature is an algorithm and value pair.
     * suspiciousFiles maps a method key to a path and version pair. features and locationMode are
     * set only when the config asks for them.
     */
    public static class DeviceProfile {
        public String[] signature = null;
        public String selinux = null;
        public String macAddress = null;
        public String osLabel = null;
        public String screenSize = null;
        public String locationMode = null;
        public Map<String, String> features = null;
        public Map<String, String[]> suspiciousFiles = null;
    }

    /**
     * Runs device collection off the main thread. It expects params[0] to be a Handler and
     * params[1] an Integer type. It fills the owner's profile and info under its lock, then sends
     * message 116 on both success and failure.
     */
    public static class DeviceInfoTask extends AsyncTask<Object, Integer, Object> {
        public WeakReference<GeoEngineRequestBuilder> ownerRef = null;

        public DeviceInfoTask(GeoEngineRequestBuilder builder) {
            this.ownerRef = new WeakReference<>(builder);
        }

        @Override
        public Object doInBackground(Object... params) {
            // The handler is taken before the try block, so it is available to the failure path. A
            // missing owner or config throws inside the try block, and that exception is caught
            // there.
            Handler handler = (Handler) params[0];
            GeoEngineRequestBuilder builder = this.ownerRef.get();
            try {
                int type = (Integer) params[1];
                VelveTecResult config = builder.configRef.get();
                synchronized (builder.lock) {
                    if (builder.deviceProfile == null) {
                        builder.deviceProfile = new DeviceProfile();
                    }
                    // The profile is refreshed when type is 0 or the config is not in test mode.
                    // Otherwise, the earlier profile is kept, or a new empty one if none existed.
                    if (type == 0 || !config.isTest()) {
                        DeviceInfo deviceReader = new DeviceInfo();
                        builder.deviceProfile.signature = DeviceInfo.getSignature();
                        builder.deviceProfile.selinux = DeviceInfo.isSeLinuxEnforcing() ? "1" : "0";
                        builder.deviceProfile.macAddress = builder.getDeviceId();
                        builder.deviceProfile.osLabel = deviceReader.getDeviceName() + " - " + deviceReader.getAndroidVersion();
                        Point screenSize2 = DeviceInfo.getScreenSize();
                        builder.deviceProfile.screenSize = screenSize2.x + "x" + screenSize2.y;
                        if (config.isChecked()) {
                            builder.deviceProfile.locationMode = DeviceInfo.getLocationMode();
                        }
                        if (!TextUtils.isEmpty(config.getProxy())) {
                            builder.deviceProfile.features = DeviceInfo.getDeviceFeatures(AppContext.getContext(), config.getProxy().split(","));
                        }
                        // The detection bookkeeping runs while holding
                        // AbstractVelveTecClient.sessions, so sessions cannot change between
                        // reading them and clearing them.
                        synchronized (AbstractVelveTecClient.sessions) {
                            builder.deviceProfile.suspiciousFiles = EnvironmentSpoofDetector.collectDetections(config);
                            // Starts from a fixed set of expected detection ids. Ids listed in the
                            // config's comma-separated remote value are removed. Any that remain
                            // and are missing from the recorded sessions are reported.
                            Set<String> sessionSet = new LinkedHashSet<>(Arrays.asList(new String[]{"1", "2", "4", "5", "7", "8", "9", "10", "11"}));
                            boolean isInjected = false;
                            String remoteDetections = config.getNetworkId();
                            if (remoteDetections != null) {
                                // Ids are trimmed and blank ones skipped. A remote "10" also sets
                                // isInjected, which turns off the injection marker below.
                                for (String detection : remoteDetections.trim().split(",")) {
                                    if (detection != null) {
                                        String detection2 = detection.trim();
                                        if (!TextUtils.isEmpty(detection2)) {
                                            sessionSet.remove(detection2);
                                            if (detection2.equalsIgnoreCase("10")) {
                                                isInjected = true;
                                            }
                                        }
                                    }
                                }
                            }
                            // Detections that were expected but never reported are treated as injected
                            StringBuilder injectedNames = new StringBuilder();
                            // Expected ids that did not appear in AbstractVelveTecClient.sessions
                            // are collected as ":id" pairs.
                            Iterator<String> it = sessionSet.iterator();
                            if (it != null) {
                                while (it.hasNext()) {
                                    String session = it.next();
                                    if (!AbstractVelveTecClient.sessions.contains(session)) {
                                        injectedNames.append(":").append(session);
                                    }
                                }
                            }
                            // For each recorded method and path pair, a mismatch with the
                            // collected suspicious file of the same key is reported. A mismatch
                            // means no entry, an entry that does not have two elements, or a
                            // different path.
                            Set<Map.Entry<String, String>> sessionEntries = AbstractVelveTecClient.sessionData.entrySet();
                            if (sessionEntries != null) {
                                for (Map.Entry<String, String> item : sessionEntries) {
                                    String method = item.getKey();
                                    String path = item.getValue();
                                    if (method != null && path != null) {
                                        String[] result = builder.deviceProfile.suspiciousFiles.get(method);
                                        if (result == null || result.length != 2 || !path.equals(result[0])) {
                                            injectedNames.append(":").append(method);
                                        }
                                    }
                                }
                            }
                            // Sessions are cleared only after both comparisons have run, so every
                            // collection starts from freshly recorded sessions.
                            AbstractVelveTecClient.clearSessions();
                            // The leading ":" is removed. For example, ":5:7" becomes "5:7".
                            String injectedNames2 = injectedNames.toString().replaceFirst(":", "");
                            // When "10" was not listed remotely and something was reported, the
                            // "10" entry's path gets ":injected$" plus the names. An entry that
                            // already has a marker is reset first. The leading colon is then
                            // stripped, so an empty path gives "injected$5:7".
                            if (!(isInjected || injectedNames2.isEmpty())) {
                                String[] injectedGbox = builder.deviceProfile.suspiciousFiles.get("10");
                                if (injectedGbox == null) {
                                    injectedGbox = new String[]{"", ""};
                                }
                                if (injectedGbox[0] != null && injectedGbox[0].contains("injected$")) {
                                    injectedGbox = new String[]{"", ""};
                                }
                                injectedGbox[0] = injectedGbox[0] + ":injected$" + injectedNames2;
                                injectedGbox[0] = injectedGbox[0].replaceFirst("^:", "");
                                builder.deviceProfile.suspiciousFiles.put("10", injectedGbox);
                            }
                        }
                    }
                    // deviceInfo is created once and then updated in place. Fields whose config
                    // flag is off keep any value from an earlier run.
                    if (builder.deviceInfo == null) {
                        builder.deviceInfo = new CollectedDeviceInfo();
                    }
                    if (config.isLogging()) {
                        builder.deviceInfo.vpnInfo = DeviceInfo.getVpnInfo(AppContext.getContext());
                    }
                    if (config.isStrict()) {
                        builder.deviceInfo.proxyInfo = DeviceInfo.getProxyInfo(AppContext.getContext());
                    }
                    if (config.isTrusted()) {
                        builder.deviceInfo.dnsServers = DeviceInfo.getDnsServers(AppContext.getContext());
                    }
                    builder.deviceInfo.processes = LocationReport.formatProcesses(DeviceInfo.getRunningProcesses());
                    if (config.isLegacy()) {
                        builder.deviceInfo.installedPackages = DeviceInfo.getInstalledPackages(",");
                    }
                    builder.deviceInfo.appRegistry = DeviceInfo.scanApps(config.getChecksum(), config.isProcessed(), config.getPublicKey(), config.isVerified(), config.isAuthorized());
                    builder.deviceInfo.deviceUuid = DeviceInfo.getDeviceUuid();
                    int foregroundInterval = config.getErrorCode();
                    if (foregroundInterval > 0) {
                        builder.deviceInfo.usageApps = DeviceInfo.getUsageApps(AppContext.getContext(), foregroundInterval);
                    }
                    if (config.isRooted()) {
                        // Interfaces are collected only when config.isRooted() is true, the same
                        // flag that controls appendNetworkInterfaces.
                        builder.deviceInfo.networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                        builder.deviceInfo.vpnInterfaces = DeviceInfo.getVpnInterfaces(AppContext.getContext());
                    }
                    builder.deviceInfo.emulatorFeatures = EnvironmentSpoofDetector.getEmulatorFeatures();
                    builder.deviceInfo.hosts = NetUtils.getConnections(AppContext.getContext(), "01");
                }
                AppLog.logInfo("Collect device info successfully");
                // Message 116 is sent on both paths, so the handler learns only that collection
                // ended. The boolean result says whether it succeeded.
                handler.sendEmptyMessage(116);
                return true;
            } catch (Exception e) {
                AppLog.logThrowable(e, "Collect device info failure. An exception while checking device asynchronously. Details: {0}", new Object[]{e.getMessage()});
                handler.sendEmptyMessage(116);
                return false;
            }
        }
    }

    /**
     * Maps engine codes to client errors. Codes 0 and 1 both map to NONE, and 5 and 99 both map to
     * SERVER_COMMUNICATION. Any unlisted code, such as 4, maps to UNEXPECTED.
     */
    public static com.velvetec.client.Error errorFromCode(int excode) {
        switch (excode) {
            case 0:
                return com.velvetec.client.Error.NONE;
            case 1:
                return com.velvetec.client.Error.NONE;
            case 2:
                return com.velvetec.client.Error.CLIENT_LICENSE_UNAUTHORIZED;
            case 3:
                return com.velvetec.client.Error.INVALID_CUSTOM_FIELDS;
            case 5:
                return com.velvetec.client.Error.SERVER_COMMUNICATION;
            case 6:
                return com.velvetec.client.Error.DISABLED_SOLUTION;
            case 10:
                return com.velvetec.client.Error.CLIENT_SUSPENDED;
            case 13:
                return com.velvetec.client.Error.LICENSE_EXPIRED;
            case 17:
                return com.velvetec.client.Error.INVALID_HMAC;
            case 99:
                return com.velvetec.client.Error.SERVER_COMMUNICATION;
            default:
                return com.velvetec.client.Error.UNEXPECTED;
        }
    }

    /**
     * Synchronized with the other setters. A null or empty input leaves the field null. Otherwise,
     * the towers are copied into a list held by the builder, so later changes to the caller's list
     * are not seen.
     */
    public synchronized void importCellTowers(List<CellTower> listCellId) {
        AppLog.logInfo("Import list celltowers");
        if (this.cellTowers != null) {
            this.cellTowers.clear();
        } else {
            this.cellTowers = new ArrayList<>();
        }
        if (listCellId == null || listCellId.size() <= 0) {
            this.cellTowers = null;
        } else {
            this.cellTowers.addAll(listCellId);
        }
    }

    public synchronized void setUseCache(boolean isUsed) {
        this.useCache = isUsed;
    }

    public synchronized void setTimestamp(long timestamp2) {
        this.timestamp = timestamp2;
    }

    /**
     * Not synchronized, unlike setUseCache and setTimestamp. The two values are read together when
     * the config reports no success.
     */
    public void setIpAndError(int error, String ip) {
        this.ipAddress = ip;
        this.errorCode = error;
    }
}

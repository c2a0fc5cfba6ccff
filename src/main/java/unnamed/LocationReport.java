/*
 * Builds parts of an XML location report with the W3C DOM API, and parses the XML the server sends
 * back. appendProviders is the main entry point. It first calls appendSimulation, which adds one
 * "simulation" block describing device state, satellites, cell towers, cached and NMEA fixes,
 * per-provider fix history and events. It then adds at most one gps, wifi and gsm coordinate
 * element. Where a coordinate type is missing, appendGpsStatus and appendWifiStatus add elements
 * that carry an error code instead. parseServerResponse writes errorCode on a parse failure, and
 * setLocationAttributes copies it into every coordinate element. buildConfigRequest builds and
 * serialises a separate config request document.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.velvetec.client.SettingType;
import com.velvetec.core.LocationProviderRecords;
import com.velvetec.log.GeoLog;

/**
 * <p>A custom DOM builder, which builds a location report.</p>
 */
public class LocationReport {

    /**
     * Static, so one value is shared by every instance; appendSimulation writes it as
     * usb_connection "1" or "0".
     */
    public static boolean usbConnected;

    /**
     * Starts at 0 and is set to 8 by parseServerResponse when parsing fails; nothing in this class
     * sets it back, so later coordinate elements keep that err value.
     */
    public int errorCode = 0;


    /**
     * Convenience static constructor.
     *
     * @param parameterName The XML element name.
     * @param parameterValue The XML element value.
     * @return The new XML element.
     */
    public static Element createElementWithText(Document doc, String parameterName, String parameterValue) {
        Element parameterElement = doc.createElement(parameterName);
        // A null value becomes an empty text node, so the element always gets exactly one text
        // child and never throws here on null.
        parameterElement.appendChild(parameterValue == null ? doc.createTextNode("") : doc.createTextNode(parameterValue));
        return parameterElement;
    }

    /**
     * Matching uses contains, not equals, and the branches are tried in order (network, fused,
     * gps, external), so the first matching substring wins; any other name gives "U". getProvider
     * must not be null.
     */
    public String describeProvider(LocationFix locationFix) {
        if (locationFix.getProvider().contains(LocationManager.NETWORK_PROVIDER)) {
            return "NP";
        } else if (locationFix.getProvider().contains(LocationManager.FUSED_PROVIDER)) {
            return "GP (Version: " + DeviceInfo.getPlayServicesVersion() + ")";
        } else if (locationFix.getProvider().contains(LocationManager.GPS_PROVIDER)) {
            return "SP";
        } else if (locationFix.getProvider().contains("ExternalLocationProvider")) {
            return "EP";
        } else {
            return "U";
        }
    }

    /**
     * Appends each item followed by a comma, then drops the last character: ["a","b"] becomes
     * "a,b," and then "a,b". Null or empty input returns "" before the loop.
     */
    public static String joinWithComma(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s);
            sb.append(",");
        }
        // Safe only because the list is known to be non-empty here; on an empty builder
        // deleteCharAt would throw.
        sb.deleteCharAt(sb.length() - 1);

        return sb == null ? "" : sb.toString();
    }

    /**
     * Convenience setter for the coordinate location attributes.
     *
     * @param locationElement The coordinate location element.
     * @param locationFix Mobile location.
     * @param providerName Name of the location provider.
     */
    public void setLocationAttributes(Element locationElement, LocationFix locationFix, String providerName) {
        locationElement.setAttribute("lat", String.valueOf(locationFix.getLocation().getLatitude()));
        locationElement.setAttribute("lon", String.valueOf(locationFix.getLocation().getLongitude()));
        locationElement.setAttribute("acc", String.valueOf(locationFix.getLocation().getAccuracy()));
        locationElement.setAttribute("alt", String.valueOf(locationFix.getLocation().getAltitude()));
        locationElement.setAttribute("id", providerName);
        // err carries the errorCode current at call time, so calling parseServerResponse first can
        // change it.
        locationElement.setAttribute("err", String.valueOf(errorCode));
    }

    /**
     * Adds one satellite child per map entry in the map's iteration order; the map key itself is
     * not written. used_in_fix_count counts the flagged ones, so three satellites with two in use
     * give "2". An empty map still adds an empty satellites element with count "0"; a null map
     * throws.
     */
    private void appendSatellites(Document doc, Element commandElement, Map<Integer, SatelliteInfo> satellitesMap) {
        Element sats = doc.createElement("satellites");
        int used_count = 0;
        for (Map.Entry<Integer, SatelliteInfo> e : satellitesMap.entrySet()) {
            Element sat = doc.createElement("satellite");
            SatelliteInfo s = e.getValue();
            sat.setAttribute("prn", s.getPrn() + "");
            sat.setAttribute("snr", s.getSnr() + "");
            sat.setAttribute("svid", s.getSvid() + "");
            sat.setAttribute("cn", s.getCn() + "");
            sat.setAttribute("constellation", s.getConstellation());
            sat.setAttribute("azimuth", s.getAzimuth() + "");
            sat.setAttribute("elevation", s.getElevation() + "");
            sat.setAttribute("almanac", s.hasAlmanac() ? "1" : "0");
            sat.setAttribute("ephemeris", s.hasEphemeris() ? "1" : "0");

            sat.setAttribute("used_in_fix", s.isUsedInFix() ? "1" : "0");

            if (s.isUsedInFix()) {
                used_count++;
            }
            sats.appendChild(sat);
        }
        sats.setAttribute("used_in_fix_count", used_count + "");
        commandElement.appendChild(sats);
    }

    /**
     * Always appends an extras element, even when loc or its bundle is null, so readers can rely
     * on its presence.
     */
    private void appendExtras(Document doc, Location loc, Element parentEl) {
        Element extras = doc.createElement("extras");
        if (loc != null) {
            Bundle bundle = loc.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    Object val = bundle.get(key);
                    try {
                        // The first part of each bundle key becomes the element name and the
                        // remaining parts become pf1, pf2 and so on. For example, key "snr:gps"
                        // gives <snr pf1="gps">value</snr>. A key that is not a valid XML name
                        // makes createElement throw; that key is logged and skipped while the
                        // others continue.
                        String[] keyParts = key.split(":");
                        Element parent = doc.createElement(keyParts[0]);
                        for (int i = 1; i < keyParts.length; i++) {
                            parent.setAttribute("pf" + i, keyParts[i]);
                        }
                        parent.appendChild(doc.createTextNode(val + ""));
                        extras.appendChild(parent);
                    } catch (Exception e) {
                        GeoLog.logWarning("Can not get location extras data. Details: " + e.getMessage());
                    }
                }
            }
        }
        parentEl.appendChild(extras);
    }

    /**
     * Builds the simulation element with a fixed child order and attaches it to commandElement
     * only at the end. eventsInfo and satellitesMap must be non-null; the other maps and lists may
     * be null or empty. As a side effect it may remove the ExternalLocationProvider entry from
     * lastLocations.
     */
    public void appendSimulation(Document doc, Element commandElement, Map<String, Location> locationStaticCache, Map<String, LocationProviderRecords> lastLocations, NmeaFix nmeaFix, List<CellTower> cellTowers, Map<String, String> providersInfo, Map<String, Map<String, Object>> eventsInfo, Map<Integer, SatelliteInfo> satellitesMap, List<NetUtils.TcpConnection> netstat, boolean isOlsdEnabled, int retryCount, boolean disableROMCollection, String romBuildCollection) {
        Element simulationElement = doc.createElement("simulation");

        Element locationServicesElement = doc.createElement("location_services");
        // If providersInfo is null, location_services stays empty. A key missing from a non-null
        // map is written as the text "null" through String.valueOf.
        if (providersInfo != null) {
            locationServicesElement.setTextContent(String.valueOf(providersInfo.get("location_services")));
            locationServicesElement.setAttribute("gp_version", String.valueOf(providersInfo.get("gp_version")));
            locationServicesElement.setAttribute("network", String.valueOf(providersInfo.get("network")));
            locationServicesElement.setAttribute("gps", String.valueOf(providersInfo.get("gps")));

            // Unlike the attributes above, mode is left out entirely when the key is missing,
            // rather than written as "null".
            if (providersInfo.containsKey("mode"))
                locationServicesElement.setAttribute("mode", String.valueOf(providersInfo.get("mode")));
        }
        simulationElement.appendChild(locationServicesElement);

        Element olsdElement = doc.createElement("olsd");
        olsdElement.setTextContent(isOlsdEnabled ? "1" : "0");
        simulationElement.appendChild(olsdElement);

        Element retrycount = doc.createElement("retrycount");
        retrycount.setTextContent(String.valueOf(retryCount));
        simulationElement.appendChild(retrycount);

        Element uSBConnection = doc.createElement("usb_connection");
        uSBConnection.setTextContent(usbConnected ? "1" : "0");
        simulationElement.appendChild(uSBConnection);

        Element adbElement = doc.createElement("adb");
        boolean isAdbEnabled = DeviceInfo.isAdbEnabled();
        adbElement.setTextContent(isAdbEnabled ? "1" : "0");
        String adbTcpPort = DeviceInfo.getAdbTcpPort();
        adbElement.setAttribute("tcp", adbTcpPort);
        // The same netstat list and the ADB TCP port are passed in, and hasRemote records whether
        // a shell process was found for that port.
        boolean hasRemoteShellProcessRunning = DeviceInfo.hasShellProcess(netstat, adbTcpPort);
        adbElement.setAttribute("hasRemote", hasRemoteShellProcessRunning ? "1" : "0");
        simulationElement.appendChild(adbElement);

        // rom_build_info is written only when disableROMCollection is true, and its text is
        // romBuildCollection as given.
        if (disableROMCollection) {
            Element romBuildCollectionElement = doc.createElement("rom_build_info");
            romBuildCollectionElement.setTextContent(romBuildCollection);
            simulationElement.appendChild(romBuildCollectionElement);
        }

        appendSatellites(doc, simulationElement, satellitesMap);

        // pct is omitted for a null or empty list; count equals the number of ct children.
        if (cellTowers != null && cellTowers.size() > 0) {
            Element ctList = doc.createElement("pct");
            ctList.setAttribute("count", String.valueOf(cellTowers.size()));
            for (CellTower ct : cellTowers) {
                Element cellTower = doc.createElement("ct");
                cellTower.setAttribute("cid", String.valueOf(ct.getCid()));
                cellTower.setAttribute("mcc", String.valueOf(ct.getMcc()));
                cellTower.setAttribute("mnc", String.valueOf(ct.getMnc()));
                cellTower.setAttribute("lac", String.valueOf(ct.getLac()));
                cellTower.setAttribute("ss", String.valueOf(ct.getSignalStrength()));
                cellTower.setAttribute("age", String.valueOf(ct.getAge()));
                ctList.appendChild(cellTower);
            }
            simulationElement.appendChild(ctList);
        }

        Element wifiAdapterEl = doc.createElement("wifiadapter");
        boolean wifiEnabled = DeviceInfo.isWifiEnabled();
        String adapterStatus = (wifiEnabled) ? "ON" : "OFF";
        wifiAdapterEl.setAttribute("status", adapterStatus);
        String wifiScanMode;
        // isScanAlwaysAvailable needs API 18. Older devices and any exception both leave scan as
        // an empty string, so the attribute is always present.
        if (BuildChecks.isAtLeastJellyBeanMr2()) {
            try {
                WifiManager wifiManager = (WifiManager) AppContext.getSystemService(Context.WIFI_SERVICE);
                wifiScanMode = (wifiManager.isScanAlwaysAvailable()) ? "ON" : "OFF";
            } catch (Exception e) {
                GeoLog.logWarning("Can not check wifi scanning permission. Details: " + e.getMessage());
                wifiScanMode = "";
            }
        } else {
            wifiScanMode = "";
        }
        wifiAdapterEl.setAttribute("scan", wifiScanMode);
        simulationElement.appendChild(wifiAdapterEl);

        Element cachedLocationEl = doc.createElement("cached_location");
        Element cachedProviderEl;
        // cached_location is always appended, even when empty. Entries with null locations are
        // skipped, and each map key becomes an element name, so keys must be valid XML names.
        if (locationStaticCache != null && locationStaticCache.size() > 0) {
            Iterator<Map.Entry<String, Location>> cacheLocationIt = locationStaticCache.entrySet().iterator();
            while (cacheLocationIt.hasNext()) {
                Map.Entry<String, Location> item = cacheLocationIt.next();
                Location location = item.getValue();
                if (location != null) {
                    cachedProviderEl = doc.createElement(item.getKey());
                    cachedProviderEl.setAttribute("lat", String.valueOf(location.getLatitude()));
                    cachedProviderEl.setAttribute("lon", String.valueOf(location.getLongitude()));
                    cachedProviderEl.setAttribute("acc", String.valueOf(location.getAccuracy()));
                    cachedProviderEl.setAttribute("alt", String.valueOf(location.getAltitude()));
                    cachedProviderEl.setAttribute("speed", String.valueOf(location.getSpeed()));
                    cachedProviderEl.setAttribute("bearing", String.valueOf(location.getBearing()));
                    // getElapsedRealtimeNanos needs API 17, so older devices get an empty elapsed
                    // attribute. The mock attribute below is left out entirely under API 18 rather
                    // than written empty.
                    if (BuildChecks.isAtLeastJellyBeanMr1()) {
                        cachedProviderEl.setAttribute("elapsed", String.valueOf(location.getElapsedRealtimeNanos()));
                    } else {
                        cachedProviderEl.setAttribute("elapsed", "");
                    }
                    if (BuildChecks.isAtLeastJellyBeanMr2()) {
                        cachedProviderEl.setAttribute("mock", location.isFromMockProvider() ? "1" : "0");
                    }
                    appendExtras(doc, location, cachedProviderEl);
                    cachedLocationEl.appendChild(cachedProviderEl);
                }
            }
        }
        simulationElement.appendChild(cachedLocationEl);

        String nmeaFixStatus;
        Element nmeaEl = doc.createElement("nmea");
        // The nmea element is always appended, but a null fix or a UTC time of 0 leaves it empty.
        // Coordinates are added only when hasFix is true; fix and utc are written whenever utc is
        // non-zero, so a fix with no lock gives fix="0" plus utc.
        if (nmeaFix != null && nmeaFix.getUtcTime() != 0) {
            boolean nmeaStatus = nmeaFix.hasFix();
            if (nmeaStatus) {
                nmeaEl.setAttribute("lat", String.valueOf(nmeaFix.getLatitude()));
                nmeaEl.setAttribute("lon", String.valueOf(nmeaFix.getLongitude()));
                nmeaEl.setAttribute("acc", String.valueOf(nmeaFix.getAccuracy()));
                nmeaEl.setAttribute("alt", String.valueOf(nmeaFix.getAltitude()));
                nmeaEl.setAttribute("speed", String.valueOf(nmeaFix.getSpeed()));
                nmeaEl.setAttribute("bearing", String.valueOf(nmeaFix.getBearing()));
                if (BuildChecks.isAtLeastJellyBeanMr1()) {
                    nmeaEl.setAttribute("elapsed", String.valueOf(nmeaFix.getElapsedRealtimeNanos()));
                } else {
                    nmeaEl.setAttribute("elapsed", "");
                }
            }
            nmeaFixStatus = (nmeaStatus) ? "1" : "0";
            nmeaEl.setAttribute("fix", nmeaFixStatus);
            nmeaEl.setAttribute("utc", String.valueOf(nmeaFix.getUtcTime()));
        }
        simulationElement.appendChild(nmeaEl);

        // Set while the external provider's records are written and read after the simulation
        // element is attached, to decide whether to drop that provider from lastLocations.
        boolean hasExternalProviderCoordinates = false;
        if (lastLocations != null && lastLocations.size() > 0) {
            // One element per provider key, whose count attribute is the size of its set, with one
            // data child per fix in the set's iteration order. Each value is used directly as a
            // ConcurrentSkipListSet of LocationFix.
            for (Map.Entry<String, LocationProviderRecords> item : lastLocations.entrySet()) {
                cachedProviderEl = doc.createElement(item.getKey());
                ConcurrentSkipListSet<LocationFix> lastCoordinates = item.getValue();
                cachedProviderEl.setAttribute("count", String.valueOf(lastCoordinates.size()));
                Element dataEl;
                for (LocationFix cachedLocation : lastCoordinates) {
                    dataEl = doc.createElement("data");
                    dataEl.setAttribute("ts", String.valueOf(cachedLocation.getTimestamp()));
                    dataEl.setAttribute("lat", String.valueOf(cachedLocation.getLocation().getLatitude()));
                    dataEl.setAttribute("lon", String.valueOf(cachedLocation.getLocation().getLongitude()));
                    dataEl.setAttribute("acc", String.valueOf(cachedLocation.getLocation().getAccuracy()));
                    dataEl.setAttribute("alt", String.valueOf(cachedLocation.getLocation().getAltitude()));
                    dataEl.setAttribute("speed", String.valueOf(cachedLocation.getLocation().getSpeed()));
                    dataEl.setAttribute("bearing", String.valueOf(cachedLocation.getLocation().getBearing()));
                    if (BuildChecks.isAtLeastJellyBeanMr1()) {
                        dataEl.setAttribute("elapsed", String.valueOf(cachedLocation.getLocation().getElapsedRealtimeNanos()));
                    } else {
                        dataEl.setAttribute("elapsed", "");
                    }
                    if (BuildChecks.isAtLeastJellyBeanMr2()) {
                        dataEl.setAttribute("mock", cachedLocation.getLocation().isFromMockProvider() ? "1" : "0");
                    }
                    appendExtras(doc, cachedLocation.getLocation(), dataEl);
                    // Only fixes from the external provider also carry their request and response
                    // texts as child elements.
                    if (item.getKey().equals("ExternalLocationProvider")) {
                        Element broadcastRequest = doc.createElement("request");
                        broadcastRequest.setTextContent(cachedLocation.getRequest());
                        dataEl.appendChild(broadcastRequest);

                        Element broadcastResponse = doc.createElement("response");
                        broadcastResponse.setTextContent(cachedLocation.getResponse());

                        dataEl.appendChild(broadcastResponse);

                        // This checks the status of that provider's latest fix, not of the fix
                        // currently being written. Any non-zero status marks the entry for removal
                        // once the report is built.
                        if (lastLocations.get("ExternalLocationProvider").getLatest().getStatus() != 0) {
                            hasExternalProviderCoordinates = true;
                        }
                    }
                    cachedProviderEl.appendChild(dataEl);
                }
                simulationElement.appendChild(cachedProviderEl);
            }
        }

        final Element events = doc.createElement("events");
        // Each row becomes one event element; the row's own key is not written. Each attribute
        // value is cut at its first "@", so "wifi@123" becomes "wifi". Values must not be null,
        // because toString is called on them.
        for (Map.Entry<String, Map<String, Object>> row : eventsInfo.entrySet()) {
            Element event = doc.createElement("event");
            Map<String, Object> eventAttributes = row.getValue();
            for (Map.Entry<String, Object> eventAttribute : eventAttributes.entrySet()) {
                String eventValue = eventAttribute.getValue().toString();
                if (!TextUtils.isEmpty(eventValue)) {
                    String[] eventValueParts = eventValue.split("@");
                    eventValue = eventValueParts[0];
                }
                event.setAttribute(eventAttribute.getKey(), eventValue);
            }
            events.appendChild(event);
        }
        simulationElement.appendChild(events);

        commandElement.appendChild(simulationElement);

        // The removal waits until after the loop over lastLocations, so the map is not changed
        // while it is being iterated; later reports no longer see that provider.
        if (hasExternalProviderCoordinates) {
            lastLocations.remove("ExternalLocationProvider");
        }
    }

    /**
     * Adds a gps element only when there is no fix. err is "204" when the GPS provider is disabled
     * and "203" when it is enabled.
     */
    public void appendGpsStatus(boolean hasFix, Document doc, Element commandElement) {
        if (!hasFix) {
            LocationManager locManager = (LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE);
            Element gpsTimoutEl = createElementWithText(doc, "gps", "");
            String gpsError;
            if (!locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                gpsError = "204";
            } else {
                gpsError = "203";
            }
            gpsTimoutEl.setAttribute("err", gpsError);
            commandElement.appendChild(gpsTimoutEl);
        }
    }

    /**
     * Does nothing when hasWifi is true. Otherwise it adds a wifi element: err is "203" only when
     * Wi-Fi and the network provider are both enabled, and "204" in every other case.
     * omitStatusCodes drops err, and sendApInfo adds the access point list, with scanAllowsWifi
     * passed on as its adapter_auto_on flag.
     */
    public void appendWifiStatus(boolean hasWifi, Document doc, Element commandElement, boolean scanAllowsWifi, boolean sendApInfo, boolean omitStatusCodes) {
        if (!hasWifi) {
            Element accessPointsEl = createElementWithText(doc, "wifi", "");

            if (!omitStatusCodes) {
                LocationManager locManager = (LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE);
                AppContext.getInstance();
                WifiManager wifiManager = (WifiManager) AppContext.getSystemService(Context.WIFI_SERVICE);
                String wifiError;
                if (wifiManager.isWifiEnabled() && locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    wifiError = "203";
                } else {
                    wifiError = "204";
                }
                accessPointsEl.setAttribute("err", wifiError);
            }
            if (sendApInfo) {
                appendWifiAccessPoints(doc, accessPointsEl, scanAllowsWifi);
            }
            commandElement.appendChild(accessPointsEl);
        }
    }

    /**
     * wps is always set, and is "0" for a null list. access_points is added whenever the list is
     * non-null, so an empty scan gives wps="0" plus an empty access_points element.
     */
    private void appendWifiAccessPoints(Document doc, Element wifiElement, boolean wifiAutoActivated) {
        List<WifiAccessPoint> wifiAccessPoints = getAccessPoints();
        final int wifiListSize = ((wifiAccessPoints != null) ? wifiAccessPoints.size() : 0);
        wifiElement.setAttribute("wps", String.valueOf(wifiListSize));
        if (wifiAccessPoints != null) {

            Element wifiAccessPointsParent = doc.createElement("access_points");
            wifiAccessPointsParent.setAttribute("adapter_auto_on", wifiAutoActivated ? "1" : "0");
            Element apEl;
            for (WifiAccessPoint wifiAccessPoint : wifiAccessPoints) {
                apEl = doc.createElement("ap");
                apEl.setAttribute("macAddress", wifiAccessPoint.getMacAddress());
                apEl.setAttribute("signalStrength", String.valueOf(wifiAccessPoint.getSignalStrength()));
                apEl.setAttribute("age", String.valueOf(wifiAccessPoint.getAge()));
                apEl.setAttribute("frequency", String.valueOf(wifiAccessPoint.getFrequency()));
                // SSIDs can hold characters XML cannot carry, so each invalid one is replaced with
                // "?" before it becomes an attribute value.
                String ssid = sanitizeXml(wifiAccessPoint.getSsid(), "?");
                apEl.setAttribute("ssid", ssid);
                wifiAccessPointsParent.appendChild(apEl);
            }
            wifiElement.appendChild(wifiAccessPointsParent);
        }
    }

    public static String sanitizeXml(String txt, String replacement) {
        if (txt == null) {
            return null;
        }
        return txt.replaceAll("[^\\x09\\x0A\\x0D\\x20-\\uD7FF\\uE000-\\uFFFD\\u1000-\\u10FF]", replacement);
    }

    /**
     * appendWifiAccessPoints reads its scan list through this method.
     */
    public List<WifiAccessPoint> getAccessPoints() {
        return DeviceInfo.getWifiScanResults();
    }

    /**
     * Appends the current location and location providers information to the
     * report. It will attempt to append all available location providers.
     */
    public void appendProviders(Document doc, Element commandElement, Map<String, Location> locationStaticCache, Map<String, LocationProviderRecords> lastLocations, NmeaFix nmeaFix, Map<String, String> providersInfo, Map<String, Map<String, Object>> eventsInfo, Map<Integer, SatelliteInfo> satellitesMap, List<NetUtils.TcpConnection> netstat, int gsmTowerAccuracy, boolean isAirplaneModeOn, long accessPointsScanTime, boolean locationScanAllowsWifi, boolean isWifiSetToAutoInSafeMode, List<CellTower> cellTowers, boolean isOlsdEnabled, int retryCount, boolean disableROMCollection, String romBuildCollection, boolean fusedLocation) {
        // The simulation block is always written first, so it comes before the gps, wifi and gsm
        // elements inside commandElement.
        appendSimulation(doc, commandElement, locationStaticCache, lastLocations, nmeaFix, cellTowers, providersInfo, eventsInfo, satellitesMap,
                netstat, isOlsdEnabled, retryCount, disableROMCollection, romBuildCollection);
        if (lastLocations != null && lastLocations.size() > 0) {
            boolean networkProviderListened = lastLocations.containsKey(LocationManager.NETWORK_PROVIDER);
            boolean fusedProviderListened = lastLocations.containsKey(LocationManager.FUSED_PROVIDER);

            boolean isGSMAppended = false;
            boolean isWiFiAppended = false;
            String shortProviderName;
            // Holds the short names already emitted, so each of gps, wifi and gsm appears at most
            // once; the first valid provider in keySet order wins.
            HashSet<String> collectedCoordinateTypes = new HashSet<String>();
            String gsmError;
            Element providerElem;
            for (String provider : lastLocations.keySet()) {

                GeoLog.logInfo(String.format("Current location provider is [%s]", provider));
                LocationFix locationFix = lastLocations.get(provider).getLatest();

                // A provider whose latest fix is invalid is skipped completely: it adds no element
                // and sets no flag.
                if (!locationFix.isValid()) {
                    continue;
                }

                if (provider.equals(LocationManager.GPS_PROVIDER)) {
                    shortProviderName = "gps";
                } else if (provider.equals(LocationManager.NETWORK_PROVIDER) || provider.equals(LocationManager.FUSED_PROVIDER)) {

                    // When both network and fused are recorded, only one is reported:
                    // fusedLocation true skips fused, and fusedLocation false skips network.
                    // Network is reported alone when fused is absent.
                    if ((fusedLocation && provider.equals(LocationManager.FUSED_PROVIDER)) || (!fusedLocation && provider.equals(LocationManager.NETWORK_PROVIDER)
                            && fusedProviderListened)) {
                        continue;
                    }

                    // Accuracy coarser than gsmTowerAccuracy counts as cell-level. With a
                    // threshold of 1000, 1500 m gives gsm, unless the external provider is
                    // recorded and airplane mode is off, in which case it gives wifi; 40 m gives
                    // wifi. A null location counts as 0 and so gives wifi.
                    float accuracy = locationFix.getLocation() != null ? locationFix.getLocation().getAccuracy() : 0;
                    if (accuracy > gsmTowerAccuracy) {
                        if (lastLocations.containsKey("ExternalLocationProvider") && !isAirplaneModeOn) {
                            shortProviderName = "wifi";
                            isWiFiAppended = true;
                        } else {
                            shortProviderName = "gsm";
                            isGSMAppended = true;
                        }
                    } else {
                        shortProviderName = "wifi";
                        isWiFiAppended = true;
                    }
                } else {
                    // Any other provider, such as ExternalLocationProvider, is labelled gsm.
                    shortProviderName = "gsm";
                    isGSMAppended = true;
                }
                if (!collectedCoordinateTypes.contains(shortProviderName)) {
                    providerElem  = doc.createElement(shortProviderName);
                    setLocationAttributes(providerElem, locationFix, describeProvider(locationFix));
                    // The scan timestamp and access point list are added only to the wifi element,
                    // and only when locationScanAllowsWifi is true.
                    if (shortProviderName.equals("wifi")) {
                        if (locationScanAllowsWifi) {
                            providerElem.setAttribute("ts", String.valueOf(accessPointsScanTime));
                            appendWifiAccessPoints(doc, providerElem, isWifiSetToAutoInSafeMode);
                        }
                    }
                    commandElement.appendChild(providerElem);
                    collectedCoordinateTypes.add(shortProviderName);
                }
            }
            // In airplane mode with no gsm element written, a gsm element with only err is added:
            // "204" when the network provider is disabled and "203" otherwise.
            if (!isGSMAppended && !collectedCoordinateTypes.contains("gsm") && isAirplaneModeOn) {
                Element providerGsm = doc.createElement("gsm");
                LocationManager locationManager = (LocationManager) AppContext.getSystemService(Context.LOCATION_SERVICE);
                if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    gsmError = "204";
                } else {
                    gsmError = "203";
                }
                providerGsm.setAttribute("err", gsmError);
                commandElement.appendChild(providerGsm);
                collectedCoordinateTypes.add("gsm");
            }

            // With fusedLocation, only a network entry counts as a Wi-Fi source; without it,
            // network or fused counts. If no such source is recorded, the wifi status is written
            // with error codes. If one is recorded but no wifi element was produced, the status is
            // written without codes. appendWifiStatus itself skips everything when wifi was
            // collected.
            if (fusedLocation) {
                if (!lastLocations.containsKey(LocationManager.NETWORK_PROVIDER)) {
                    boolean hasWifi = collectedCoordinateTypes.contains("wifi");
                    appendWifiStatus(hasWifi, doc, commandElement, isWifiSetToAutoInSafeMode, locationScanAllowsWifi, false);
                } else {
                    if (!isWiFiAppended) {
                        boolean hasWifi = collectedCoordinateTypes.contains("wifi");
                        appendWifiStatus(hasWifi, doc, commandElement, isWifiSetToAutoInSafeMode, locationScanAllowsWifi, true);
                    }
                }
            } else {
                if (!(lastLocations.containsKey(LocationManager.NETWORK_PROVIDER) || (lastLocations.containsKey(LocationManager.FUSED_PROVIDER)))) {
                    boolean hasWifi = collectedCoordinateTypes.contains("wifi");
                    appendWifiStatus(hasWifi, doc, commandElement, isWifiSetToAutoInSafeMode, locationScanAllowsWifi, false);
                } else {
                    if (!isWiFiAppended) {
                        boolean hasWifi = collectedCoordinateTypes.contains("wifi");
                        appendWifiStatus(hasWifi, doc, commandElement, isWifiSetToAutoInSafeMode, locationScanAllowsWifi, true);
                    }
                }
            }

            // The gps status is written only when no GPS entry exists. A GPS entry whose latest
            // fix is invalid therefore produces no gps element at all.
            if (!lastLocations.containsKey(LocationManager.GPS_PROVIDER)) {
                boolean hasGps = collectedCoordinateTypes.contains("gps");
                appendGpsStatus(hasGps, doc, commandElement);
            }
        } else {
            // When lastLocations is null or empty, both wifi and gps status elements are always
            // written with their error codes.
            boolean hasWifi = false;
            appendWifiStatus(hasWifi, doc, commandElement, isWifiSetToAutoInSafeMode, locationScanAllowsWifi, false);
            boolean hasGps = false;
            appendGpsStatus(hasGps, doc, commandElement);
        }
    }

    /**
     * Parses the server response and returns a hash map for its parameters.
     */
    public HashMap<String, String> parseServerResponse(InputStream is) {

        // Maps each direct child element of the root in two ways: its first child's node value
        // goes under the element name, and each attribute goes under "name_attribute". For
        // example, <r><a x="1">v</a></r> gives {a=v, a_x=1}. Deeper levels are ignored, and a
        // later duplicate name overwrites an earlier one. On failure the map is empty and
        // errorCode is 8.
        HashMap<String, String> result = new HashMap<String, String>();

        DocumentBuilderFactory dbf = null;
        DocumentBuilder db = null;
        Document doc = null;

        dbf = DocumentBuilderFactory.newInstance();
        try {
            // Reject DOCTYPE declarations so that external entities are never resolved.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ex) {
            // The parser does not support this feature; its own defaults apply.
        }

        try {
            db = dbf.newDocumentBuilder();
            doc = db.parse(is);
        } catch (Exception ex) {
            errorCode = 8;
            GeoLog.logThrowable(ex, "An exception occurred while getting a server response. Details: {0}", new Object[]{ex.getMessage()});
        }

        // After a parse failure doc stays null, so this skips the walk and returns an empty map.
        if (db != null && doc != null) {
            Element documentElement = doc.getDocumentElement();
            NodeList children = documentElement.getChildNodes();
            if (children.getLength() > 0) {
                Node childNode;
                Element childEl;
                NamedNodeMap attr;

                for (int i = 0; i < children.getLength(); i++) {
                    childNode = children.item(i);
                    if (childNode instanceof Element) {
                        childEl = (Element) childNode;

                        if (childEl.hasChildNodes()) {
                            // If the first child is an element rather than text, getNodeValue is
                            // null, and null is stored.
                            result.put(childEl.getNodeName(), childEl.getFirstChild().getNodeValue());
                        }

                        if (childEl.hasAttributes()) {
                            attr = childEl.getAttributes();
                            for (int j = 0; j < attr.getLength(); j++) {
                                // Both arguments are strings, so MessageFormat only joins them:
                                // element "a" with attribute "x" gives key "a_x".
                                result.put(MessageFormat.format("{0}_{1}", childEl.getNodeName(), attr.item(j).getNodeName()), attr.item(j).getNodeValue());
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Creates the XML configuration request.
     *
     * @return String containing the XML request.
     */
    @SuppressLint("NewApi")
    public static String buildConfigRequest(String akey, String token, String mac) {

        // Stays "" when an exception is thrown before the writer exists, so callers get an empty
        // string rather than null.
        String xmlCommandReport = "";
        Document doc;
        DocumentBuilder db;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        StringWriter memoryWriter = null;
        try {
            db = dbf.newDocumentBuilder();
            doc = db.newDocument();

            Element commandElement = doc.createElement("conf_req");
            commandElement.setAttribute("akey", akey);
            commandElement.setAttribute("token", token);
            commandElement.setAttribute("mac", mac);

            commandElement.setAttribute("api_level", Build.VERSION.SDK_INT + "");

            Element settings = doc.createElement("settings");

            // One setting is added per SettingType value in enum order, followed by the fixed
            // system_error_codes setting as the last child.
            for (SettingType val : SettingType.values()) {
                Element setting = doc.createElement("setting");
                setting.setAttribute("id", val.getId());
                settings.appendChild(setting);
            }

            Element setting = doc.createElement("setting");
            setting.setAttribute("id", "system_error_codes");
            setting.setAttribute("solution", "android");
            settings.appendChild(setting);

            commandElement.appendChild(settings);

            doc.appendChild(commandElement);

            Transformer transformer = TransformerFactory.newInstance()
                    .newTransformer();
            memoryWriter = new StringWriter();
            StreamResult result = new StreamResult(memoryWriter);
            transformer.transform(new DOMSource(doc), result);

        } catch (ParserConfigurationException ex) {
            GeoLog.logThrowable(ex, "An exception occurred while creating a config request. Details: {0}", new Object[]{ex.getMessage()});
        } catch (TransformerConfigurationException ex) {
            GeoLog.logThrowable(ex, "An exception occurred while creating a config request. Details: {0}", new Object[]{ex.getMessage()});
        } catch (TransformerException ex) {
            GeoLog.logThrowable(ex, "An exception occurred while creating a config request. Details: {0}", new Object[]{ex.getMessage()});
        }

        // The writer exists only once the document is built; if transform then fails, whatever it
        // already holds is returned.
        if (memoryWriter != null)
            xmlCommandReport = memoryWriter.toString();

        try {
            if (memoryWriter != null)
                memoryWriter.close();
        } catch (IOException e) {
            GeoLog.logThrowable(e, "An exception occured while creating a config request. Details: {0}", new Object[]{e.getMessage()});
        }

        return xmlCommandReport;
    }
}

/*
 * Lists the socket table rows the kernel exposes in /proc/net/tcp, tcp6, udp and udp6, keeps rows
 * whose hex state matches a requested code, and tags each with the process name and label of an
 * installed package sharing its uid. readConnections drives the work: it builds the uid-to-app map
 * once, splits each row into fields, decodes the hex address and port through parseIpBytes and
 * parsePort, wraps the result in a TcpConnection and drops repeats. Address decoding turns hex
 * text into bytes, reverses every 4-byte group with swapBytes and formats the bytes through the
 * java.net address classes.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NetUtils {

    // Contain all necessary parameters associated with the network connection
    public static class TcpConnection {

        public String protocol;
        public String ipVersion;
        /**
         * Until the constructor runs, state defaults to "07", which lookupState maps to CLOSED.
         */
        public String state = "07";
        public String stateName = getState("07");
        public String localAddress;
        public byte[] localAddrBytes;
        /**
         * A value of -1 marks a port or uid that has not been set.
         */
        public int localPort = -1;
        public int uid = -1;
        public String remoteAddress;
        public byte[] remoteAddrBytes;
        public int remotePort = -1;
        public String processName;
        public String appLabel;

        /**
         * Remote fields stay at null and -1 until setRemote is called; toIpString throws
         * UnknownHostException when localAddr is null or not 4 or 16 bytes long.
         */
        public TcpConnection(String protocol, String ipVersion, String state, byte[] localAddr, int localPort, int appUid, String processName, String appLabel) throws UnknownHostException {
            this.uid = appUid;
            this.processName = processName;
            this.appLabel = appLabel;

            this.protocol = protocol;
            this.ipVersion = ipVersion;
            this.state = state;
            this.stateName = getState(state);
            this.localPort = localPort;

            this.localAddrBytes = localAddr;
            this.localAddress = toIpString(localAddr);
        }

        public String getLocalEndpoint() {
            return localAddress + ":" + localPort;
        }

        public String getProcessName() {
            return processName;
        }

        public String getRemoteEndpoint() {
            return remoteAddress + ":" + remotePort;
        }

        public String getRemoteAddress() {
            return remoteAddress;
        }

        // Return true if the connection is neither closed nor listening
        public boolean isActive() {
            // Codes "07" (CLOSED) and "0A" (LISTEN) are excluded, compared case-insensitively, and
            // readConnections reads the remote side only for connections this accepts.
            return !(state.equalsIgnoreCase("07") || state.equalsIgnoreCase("0A"));
        }

        public void setRemote(byte[] remoteAddr, int remotePort) throws UnknownHostException {
            this.remotePort = remotePort;
            this.remoteAddrBytes = remoteAddr;
            this.remoteAddress = toIpString(remoteAddr);
        }
    }

    public static class AppInfo {
        public String processName;
        public String label;
    }

    // Return a friendly name of the connection state
    public static String getState(String hex) {
        // Returns null for codes missing from the table, such as "0C" or lowercase "0a", because
        // the map lookup is case-sensitive.
        return lookupState(hex);
    }


    public static void closeQuietly(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
    }

    // Return the network connections in the given state ("00" for any state), with the owning app
    public static List<TcpConnection> readConnections(Context cxt, String s) {
        List<TcpConnection> tcpConnections = new LinkedList<>();
        // Each row holds protocol, IP version and file path; the first two are copied into every
        // connection read from that file.
        String[][] strs = new String[][]{{"tcp", "IPv4", "/proc/net/tcp"}, {"tcp", "IPv6", "/proc/net/tcp6"}, {"udp", "IPv4", "/proc/net/udp"}, {"udp", "IPv6", "/proc/net/udp6"}};
        // Holds hash codes of a per-connection key string, so a row is kept only when its key's
        // hash has not been seen yet.
        HashSet set = new HashSet<>();
        Map<Integer, List<AppInfo>> appMap = getAppInfoByUid(cxt);
        int i = 0;
        FileReader fr = null;
        BufferedReader br = null;
        // An IOException while opening or reading one file is printed and the loop moves on to the
        // next file.
        for (; i < strs.length; i++) {
            try {
                String[] strings = strs[i];
                fr = new FileReader(new File(strings[2]));
                br = new BufferedReader(fr);
                while (true) {
                    try {
                        String line = br.readLine();
                        if (line == null) {
                            break;
                        }
                        line = line.trim();
                        // The header row of each table begins with "sl" and is skipped.
                        if (!line.startsWith("sl")) {
                            String[] tokens = line.split("\\s+");
                            // Fields used: 1 is the local endpoint, 2 the remote endpoint, 3 the
                            // hex state and 7 the uid.
                            if (tokens.length >= 8) {
                                String protocol = strings[0];
                                String ipVersion = strings[1];
                                String nState = tokens[3].trim();
                                // Passing "00" as s matches every state; otherwise the row's state
                                // must equal s, ignoring case.
                                if (nState.equalsIgnoreCase(s) || "00".equalsIgnoreCase(s)) {
                                    byte[] localIp = parseIpBytes(tokens[1].trim());
                                    int localPort = parsePort(tokens[1].trim());
                                    // A uid that is not a number becomes -1, finds no app, and
                                    // leaves the process name and label null.
                                    int uid = parseIntOrDefault(tokens[7].trim(), -1);
                                    List<AppInfo> appInfos = appMap.get(uid);
                                    // When several packages share a uid, the first one listed for
                                    // it is used.
                                    AppInfo appInfo = (appInfos == null || appInfos.isEmpty()) ? new AppInfo() : appInfos.get(0);
                                    TcpConnection tcpConn = new TcpConnection(protocol, ipVersion, nState, localIp, localPort, uid, appInfo.processName, appInfo.label);
                                    if (tcpConn.isActive()) {
                                        tcpConn.setRemote(parseIpBytes(tokens[2].trim()), parsePort(tokens[2].trim()));
                                    }
                                    // Inactive connections add "null:-1" and null for the remote
                                    // parts, so two listeners differing only in remote data still
                                    // produce the same key.
                                    if (set.add((tcpConn.getLocalEndpoint() + tcpConn.getRemoteEndpoint() + tcpConn.getProcessName() + tcpConn.getRemoteAddress()).hashCode())) {
                                        tcpConnections.add(tcpConn);
                                    }
                                }
                            }
                        }
                    } catch (Exception ignored) {
                        // a line that cannot be read or parsed is skipped
                    }
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            } finally {
                closeQuietly(fr);
                closeQuietly(br);
            }
        }
        return tcpConnections;
    }

    // Format raw address bytes (4 or 16) as an IP address string
    public static String formatIpAddress(byte[] address) throws UnknownHostException {
        // Only 4-byte (IPv4) and 16-byte (IPv6) arrays are accepted; null or any other length
        // throws UnknownHostException.
        if (null == address) {
            throw new UnknownHostException("ipAddress bytes is null");
        } else if (address.length == 4) {
            return Inet4Address.getByAddress(address).getHostAddress();
        } else if (address.length == 16) {
            return Inet6Address.getByAddress(null, address, 0).getHostAddress();
        } else {
            throw new UnknownHostException("Address is neither 4 bytes or 16 bytes");
        }
    }

    /**
     * For example "10123" gives 10123, while "" or "abc" gives defaultValue.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static Map<Integer, List<AppInfo>> getAppInfoByUid(Context cxt) {
        Map<Integer, List<AppInfo>> appInfoByUid = new HashMap<>();
        PackageManager pm = cxt.getPackageManager();
        if (pm != null) {
            // Builds one list per uid; packages sharing a uid are appended in the order the
            // package manager returns them.
            List<PackageInfo> packages = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS | PackageManager.GET_META_DATA);
            for (PackageInfo packageInfo : packages) {
                List<AppInfo> appInfos = appInfoByUid.get(packageInfo.applicationInfo.uid);
                if (null == appInfos) {
                    appInfos = new ArrayList<>();
                    appInfoByUid.put(packageInfo.applicationInfo.uid, appInfos);
                }
                AppInfo info = new AppInfo();
                info.processName = packageInfo.applicationInfo.processName;
                info.label = packageInfo.applicationInfo.loadLabel(pm).toString();
                appInfos.add(info);
            }
        }
        return appInfoByUid;
    }

    // Query ip address bytes of a connection (remote or local)
    public static byte[] parseIpBytes(String endpoint) throws IOException {
        try {
            // The text before the first colon is the hex address; parseIpv4 returns null unless it
            // is 8 characters long, which sends 32-character addresses to parseIpv6. Any other
            // length yields null, and formatting that null later throws UnknownHostException.
            String ip = endpoint.trim().split(":")[0];
            byte[] ipBytes = parseIpv4(ip);
            return (ipBytes == null) ? parseIpv6(ip) : ipBytes;
        } catch (Exception e) {
            throw new IOException("Extract IP address bytes error: " + e);
        }
    }

    // Query the port of a connection
    public static int parsePort(String endpoint) throws IOException {
        try {
            // The port is the hex text after the colon, so "0100007F:0050" gives 0x50 = 80; a
            // missing colon or bad digit is rethrown as IOException.
            return Integer.parseInt((endpoint.trim().split(":")[1]), 16);
        } catch (Exception e) {
            throw new IOException("Extract Port error: " + e);
        }
    }

    // Get the state name of a connection by its hex index
    public static String lookupState(String hex) {
        // The map is rebuilt on every call, and its keys are uppercase hex codes.
        Map<String, String> stateMap = new HashMap<>();
        stateMap.put("01", "ESTABLISHED");
        stateMap.put("02", "SYN_SENT");
        stateMap.put("03", "SYN_RECVD");
        stateMap.put("04", "FIN_WAIT_1");
        stateMap.put("05", "FIN_WAIT_2");
        stateMap.put("06", "TIME_WAIT");
        stateMap.put("07", "CLOSED");
        stateMap.put("08", "CLOSE_WAIT");
        stateMap.put("09", "LAST_ACK");
        stateMap.put("0A", "LISTEN");
        stateMap.put("0B", "CLOSING");
        return stateMap.get(hex);
    }

    // Parse IP v4 in hex format
    public static byte[] parseIpv4(String hex) {
        hex = hex.trim();
        // Eight hex characters make exactly four bytes.
        if (hex.length() != 8) {
            return null;
        }
        byte[] rv;
        try {
            rv = new byte[4];
            for (int bIndex = 0, byteOffset = 0; bIndex < 4; bIndex++, byteOffset += 2) {
                // Each pair of hex digits becomes one byte; the cast keeps the low 8 bits, so "FF"
                // gives -1.
                rv[bIndex] = (byte) Integer.parseInt(hex.substring(byteOffset, byteOffset + 2), 16);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        // Reverses the four bytes: "0100007F" parses to 01 00 00 7F, becomes 7F 00 00 01 and
        // formats as 127.0.0.1.
        swapBytes(rv, 0);
        return rv;
    }

    // Parse IP v6 in hex format
    public static byte[] parseIpv6(String s) {
        s = s.trim();
        // Thirty-two hex characters make exactly sixteen bytes.
        if (s.length() != 32) {
            return null;
        }
        byte[] rv;
        try {
            rv = new byte[16];
            for (int bIndex = 0, cIndex = 0; bIndex < 16; bIndex++, cIndex += 2) {
                rv[bIndex] = (byte) Integer.parseInt(s.substring(cIndex, cIndex + 2), 16);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        // Each 4-byte group is reversed on its own rather than the whole array; for example the
        // last two groups of "0000000000000000FFFF00000100007F" become 00 00 FF FF and 7F 00 00
        // 01.
        swapBytes(rv, 0);
        swapBytes(rv, 4);
        swapBytes(rv, 8);
        swapBytes(rv, 12);
        return rv;
    }

    // Reverse the order of the bytes in range [offset...offset+3]
    public static void swapBytes(byte[] data, int offset) {
        // Swaps the outer pair and then the inner pair, so data must hold at least offset + 4
        // bytes.
        byte tmp = data[offset];
        data[offset] = data[offset + 3];
        data[offset + 3] = tmp;
        tmp = data[offset + 1];
        data[offset + 1] = data[offset + 2];
        data[offset + 2] = tmp;
    }

    // Turn a byte array to an IP address
    public static String toIpString(byte[] ipAddress) throws UnknownHostException {
        return formatIpAddress(ipAddress);
    }
}

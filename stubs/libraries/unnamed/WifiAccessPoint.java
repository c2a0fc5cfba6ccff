// Stand-in for the geolocation SDK's Wi-Fi access point record (not served): one scan result.
package unnamed;

public class WifiAccessPoint {
    private final String macAddress;
    private final int signalStrength;
    private final long age;
    private final int channel;
    private final int snr;
    private final int frequency;
    private final String ssid;

    public WifiAccessPoint(String macAddress, int signalStrength, long age, int channel, int snr, int frequency, String ssid) {
        this.macAddress = macAddress;
        this.signalStrength = signalStrength;
        this.age = age;
        this.channel = channel;
        this.snr = snr;
        this.frequency = frequency;
        this.ssid = ssid;
    }

    public String getMacAddress() { return macAddress; }

    public int getSignalStrength() { return signalStrength; }

    public long getAge() { return age; }

    public int getFrequency() { return frequency; }

    public String getSsid() { return ssid; }
}

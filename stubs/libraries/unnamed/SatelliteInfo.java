// Stand-in for the geolocation SDK's record of one satellite the GPS sees (not served).
package unnamed;

public class SatelliteInfo {
    private final int prn;
    private final float snr;
    private final int svid;
    private final float cn;
    private final String constellation;
    private final float azimuth;
    private final float elevation;
    private final boolean almanac;
    private final boolean ephemeris;
    private final boolean usedInFix;

    public SatelliteInfo(int prn, float snr, int svid, float cn, String constellation, float azimuth, float elevation, boolean almanac, boolean ephemeris, boolean usedInFix) {
        this.prn = prn;
        this.snr = snr;
        this.svid = svid;
        this.cn = cn;
        this.constellation = constellation;
        this.azimuth = azimuth;
        this.elevation = elevation;
        this.almanac = almanac;
        this.ephemeris = ephemeris;
        this.usedInFix = usedInFix;
    }

    public int getPrn() { return prn; }

    public float getSnr() { return snr; }

    public int getSvid() { return svid; }

    public float getCn() { return cn; }

    public String getConstellation() { return constellation; }

    public float getAzimuth() { return azimuth; }

    public float getElevation() { return elevation; }

    public boolean hasAlmanac() { return almanac; }

    public boolean hasEphemeris() { return ephemeris; }

    public boolean isUsedInFix() { return usedInFix; }
}

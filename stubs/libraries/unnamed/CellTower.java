// Stand-in for the geolocation SDK's record of one cell tower the phone sees (not served).
package unnamed;

public class CellTower {
    private final int cid;
    private final int mcc;
    private final int mnc;
    private final int lac;
    private final int signalStrength;
    private final long age;

    public CellTower(int cid, int mcc, int mnc, int lac, int signalStrength, long age) {
        this.cid = cid;
        this.mcc = mcc;
        this.mnc = mnc;
        this.lac = lac;
        this.signalStrength = signalStrength;
        this.age = age;
    }

    public int getCid() { return cid; }

    public int getMcc() { return mcc; }

    public int getMnc() { return mnc; }

    public int getLac() { return lac; }

    public int getSignalStrength() { return signalStrength; }

    public long getAge() { return age; }
}

// Stand-in for AltBeacon (not served here): only the members that the app calls.
package org.altbeacon.beacon;

/**
 * Stand-in for an AltBeacon region (the AltBeacon library is not served): the three identifiers
 * that BeaconKey reads.
 */
public class Region {
    private final Identifier id1;
    private final Identifier id2;
    private final Identifier id3;

    public Region(Identifier id1, Identifier id2, Identifier id3) {
        this.id1 = id1;
        this.id2 = id2;
        this.id3 = id3;
    }

    public Identifier getId1() {
        return id1;
    }

    public Identifier getId2() {
        return id2;
    }

    public Identifier getId3() {
        return id3;
    }
}

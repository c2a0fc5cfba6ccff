// Stand-in for AltBeacon (not served here): only the members that the app calls.
package org.altbeacon.beacon;

import java.util.UUID;

/**
 * Stand-in for an AltBeacon identifier (the AltBeacon library is not served): a beacon's uuid,
 * major or minor value, as BeaconKey reads it.
 */
public class Identifier {
    private final String value;

    public Identifier(String value) {
        this.value = value;
    }

    public UUID toUuid() {
        return UUID.fromString(value);
    }

    public int toInt() {
        return value.startsWith("0x") ? Integer.parseInt(value.substring(2), 16) : Integer.parseInt(value);
    }
}

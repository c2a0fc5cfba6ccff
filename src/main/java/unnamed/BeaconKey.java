/*
 * Identifies a beacon by its UUID string, major and minor numbers so it can serve as a map or set
 * key. The three constructors fill these fields from library identifiers, from raw values, or from
 * a region's first three identifiers.
 */
package unnamed;

import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.Region;

public class BeaconKey {
    public String uuid;
    public Integer major;
    public Integer minor;

    public BeaconKey(Identifier id1, Identifier id2, Identifier id3) {
        this.uuid = id1.toUuid().toString();
        this.major = id2.toInt();
        this.minor = id3.toInt();
    }

    public BeaconKey(String uuid, Integer major, Integer minor) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    public BeaconKey(Region region) {
        this.uuid = region.getId1().toUuid().toString();
        this.major = region.getId2().toInt();
        this.minor = region.getId3().toInt();
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BeaconKey))
            return false;

        // Keys are equal only when all three fields match; this key's fields are dereferenced, so
        // it needs non-null uuid, major and minor.
        return uuid.equals(((BeaconKey) obj).getUuid()) &&
                major.equals(((BeaconKey) obj).getMajor()) &&
                minor.equals(((BeaconKey) obj).getMinor());
    }

    @Override
    public int hashCode() {
        // Hashing on minor alone agrees with equals, since equal keys share a minor, but keys that
        // differ only in UUID or major share a bucket.
        return minor.hashCode();
    }

}

/*
 * Supplies a flag value on demand: each getValue call asks RemoteInvisiblePlaylistsFlag.forKey
 * using the stored key and enabled setting.
 */
package unnamed;

public final class StringFlagHolder implements ValueSupplier {

    public final String key;
    public final boolean enabled;

    public StringFlagHolder(String key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }

    @Override
    public final Object getValue() {
        return RemoteInvisiblePlaylistsFlag.forKey(key, enabled);
    }
}

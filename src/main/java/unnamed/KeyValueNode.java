/*
 * Mutable node pairing a key and value with prev and next links.
 */
package unnamed;

import com.google.android.gms.internal.firebase_remote_config.zzko;

public final class KeyValueNode<K, V> {

    public K key;
    public V value;
    public zzko prev;
    public zzko next;
}

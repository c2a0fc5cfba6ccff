package unnamed;

import com.google.android.gms.internal.measurement.zzdu;

/**
 * Adapts a zzdu to ByteSource by forwarding byteAt to its a method and size to its zza method.
 */
public final class DelegatingByteView implements ByteSource {

    public final zzdu delegate;

    public DelegatingByteView(zzdu source) {
        this.delegate = source;
    }

    @Override
    public final byte byteAt(int index) {
        return this.delegate.a(index);
    }

    @Override
    public final int size() {
        return this.delegate.zza();
    }

}

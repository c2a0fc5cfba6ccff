/*
 * On each a() call, looks up key.b in the result of store.a() and casts the value to String.
 */
package unnamed;

public final class ValueSupplier implements zf2.b {
    public final zf2 key;
    public final bg2 store;

    public ValueSupplier(zf2 key, bg2 store) {
        this.key = key;
        this.store = store;
    }

    @Override
    public final Object a() {
        return (String) this.store.a().get(this.key.b);
    }
}

/*
 * Defers one call until run: passes eh0.a(holder) to method a of eh0.b(holder).
 */
package unnamed;

public final class CallbackRunnable implements Runnable {
    public final eh0 holder;

    public CallbackRunnable(eh0 holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        eh0.b(this.holder).a(eh0.a(this.holder));
    }
}

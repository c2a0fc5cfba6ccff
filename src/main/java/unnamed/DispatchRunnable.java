/*
 * Runnable that, when run, passes its stored ag0.a notifier to the static ag0.a.b.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final ag0.a notifier;

    public DispatchRunnable(ag0.a notifier) {
        this.notifier = notifier;
    }

    @Override
    public final void run() {
        ag0.a.b(this.notifier);
    }
}

package unnamed;

import io.reactivex.internal.subscriptions.EmptySubscription;

public final class EmptyPublisher extends w25<Object> implements e65<Object> {
    public static final w25<Object> EMPTY = new EmptyPublisher();

    @Override
    public void subscribeActual(jc7<? super Object> s) {
        // Signals onSubscribe then onComplete at once; no item is ever emitted.
        EmptySubscription.complete(s);
    }

    @Override
    public Object call() {
        return null;
    }
}

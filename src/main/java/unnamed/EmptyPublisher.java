/*
 * A shared Flowable that completes every subscriber immediately with no items; its ScalarCallable
 * call() returns null, which RxJava operators read as an empty source.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.internal.fuseable.ScalarCallable;
import org.reactivestreams.Subscriber;
import io.reactivex.internal.subscriptions.EmptySubscription;

public final class EmptyPublisher extends Flowable<Object> implements ScalarCallable<Object> {
    public static final Flowable<Object> EMPTY = new EmptyPublisher();

    @Override
    public void subscribeActual(Subscriber<? super Object> s) {
        EmptySubscription.complete(s);
    }

    @Override
    public Object call() {
        return null;
    }
}

/*
 * Turns an ObservableSource into a blocking Iterable. Each iterator() call subscribes a new
 * BlockingIterator to the materialized source, so values, the error and completion all arrive as
 * Notification objects through onNext. The iterator keeps one slot with the newest notification
 * and a semaphore that hasNext waits on. A notification that arrives before the consumer has taken
 * the slot replaces it. next() returns the value that hasNext placed in current.
 */
package unnamed;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.internal.util.BlockingHelper;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

public final class BlockingIterable<T> implements Iterable<T> {

	
	public final ObservableSource<T> source;
	public BlockingIterable(ObservableSource<T> source){
		this.source = source;
	}
	
	
	@Override
	public Iterator<T> iterator() {
		BlockingIterator<T> it = new BlockingIterator<T>();
		// Subscribing here starts the source, and each iterator gets its own subscription.
		Observable.wrap(source).materialize().subscribe(it);
		return it;
	}

	
	/**
     * Iterator fed with notifications; it blocks until the next one arrives
     * and only keeps the latest one.
     */
    public static final class BlockingIterator<T> extends DisposableObserver<Notification<T>> implements Iterator<T>{
        public final Semaphore available = new Semaphore(0);
        public final AtomicReference<Notification<T>> value = new AtomicReference<Notification<T>>();

        public Notification<T> current;

        @Override
        public void onNext(Notification<T> t) {
            // A permit is released only when the slot went from empty to full, so repeated
            // overwrites before a take add no extra permits.
            boolean wasEmpty = this.value.getAndSet(t) == null;
            if (wasEmpty) {
                available.release();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Reached only if the materialized stream itself fails, since source errors come in as
            // notifications; the error goes to the global RxJava handler and no waiting hasNext is
            // woken.
            RxJavaPlugins.onError(e);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public boolean hasNext() {
            if (current != null) {
                // A stored error notification is thrown again on every later call instead of
                // waiting.
                if (current.isOnError()) {
                    throw ExceptionHelper.wrapOrThrow(current.getError());
                }
            }

            if (current == null) {
                try {
                    // Lets RxJava reject the wait on a thread it treats as non-blocking before the
                    // semaphore is acquired.
                    BlockingHelper.verifyNonBlocking();
                    available.acquire();
                } catch (InterruptedException ex) {
                    dispose();
                    // The interrupt is kept as the current error after the subscription is
                    // disposed, so later hasNext calls rethrow it.
                    current = Notification.createOnError(ex);
                    throw ExceptionHelper.wrapOrThrow(ex);
                }
                Notification<T> n = value.getAndSet(null);
                current = n;

                if (n.isOnError()) {
                    throw ExceptionHelper.wrapOrThrow(n.getError());
                }
            }
            // A completion notification gives false, and because current stays set, every later
            // call returns false without waiting.
            return current.isOnNext();
        }

        @Override
        public T next() {
            if (hasNext()) {
                T v = current.getValue();
                // Clearing current makes the following hasNext wait for a fresh notification.
                current = null;
                return v;
            }
            throw new NoSuchElementException();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException("Read-only iterator.");
        }
    }

}

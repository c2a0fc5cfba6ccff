package unnamed;

import io.reactivex.internal.util.ExceptionHelper;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;

public final class BlockingIterable<T> implements Iterable<T> {

	
	public final FlowableSource<T> source;
	public BlockingIterable(FlowableSource<T> source){
		this.source = source;
	}
	
	
	@Override
	public Iterator<T> iterator() {
		BlockingIterator<T> it = new BlockingIterator<T>();
		Observable3.wrap(source).materialize().subscribe(it);
		return it;
	}

	
	/**
     * Iterator fed with notifications; it blocks until the next one arrives
     * and only keeps the latest one.
     */
    public static final class BlockingIterator<T> extends ResourceSubscriber<Notification2<T>> implements Iterator<T>{
        public final Semaphore available = new Semaphore(0);
        public final AtomicReference<Notification2<T>> value = new AtomicReference<Notification2<T>>();

        public Notification2<T> current;

        @Override
        public void onNext(Notification2<T> t) {
            boolean wasEmpty = this.value.getAndSet(t) == null;
            if (wasEmpty) {
                available.release();
            }
        }

        @Override
        public void onError(Throwable e) {
            RxJavaPlugins.onError(e);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public boolean hasNext() {
            if (current != null) {
                if (current.isOnError()) {
                    throw ExceptionHelper.wrapOrThrow(current.getError());
                }
            }

            if (current == null) {
                try {
                    Blockings.verifyNonBlocking();
                    available.acquire();
                } catch (InterruptedException ex) {
                    dispose();
                    current = Notification2.createOnError(ex);
                    throw ExceptionHelper.wrapOrThrow(ex);
                }
                Notification2<T> n = value.getAndSet(null);
                current = n;

                if (n.isOnError()) {
                    throw ExceptionHelper.wrapOrThrow(n.getError());
                }
            }
            return current.isOnNext();
        }

        @Override
        public T next() {
            if (hasNext()) {
                T v = current.getValue();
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

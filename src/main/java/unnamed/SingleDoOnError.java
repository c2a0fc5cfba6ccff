package unnamed;

import io.reactivex.exceptions.CompositeException;

/**
 * The callback runs for both outcomes: with (value, null) on success and with (null, error) on
 * error.
 */
public final class SingleDoOnError<T> extends v35<T> {
    public final b45<T> source;
    public final x45<? super T, ? super Throwable> onErrorCallback;

    public SingleDoOnError(b45<T> source,
                           x45<? super T, ? super Throwable> onErrorCallback) {
        this.source = source;
        this.onErrorCallback = onErrorCallback;
    }

    @Override public void b(final y35<? super T> observer) {
        source.a(new DoOnErrorObserver(observer));
    }

    public final class DoOnErrorObserver implements y35<T> {
        public final y35<? super T> downstream;

        public DoOnErrorObserver(y35<? super T> observer) {
            this.downstream = observer;
        }

        @Override public void onSubscribe(q45 d) {
            downstream.onSubscribe(d);
        }

        @Override public void onSuccess(T value) {
            // If the callback throws, downstream gets onError instead of onSuccess. The return
            // keeps it from also receiving the success.
            try {
                onErrorCallback.a(value, null);
            } catch (Throwable e) {
                t45.b(e);
                downstream.onError(e);
                return;
            }

            downstream.onSuccess(value);
        }

        @Override public void onError(Throwable e) {
            try {
                onErrorCallback.a(null, e);
            } catch (Throwable ex) {
                t45.b(ex);
                // The original error comes first and the callback's failure second, so downstream
                // still gets a single terminal error.
                e = new CompositeException(e, ex);
            }

            downstream.onError(e);
        }
    }
}

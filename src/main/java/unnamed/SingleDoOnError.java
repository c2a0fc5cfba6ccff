/*
 * Wraps a Single so that a BiConsumer sees the outcome before the downstream observer does: on
 * success it gets (value, null) and on error it gets (null, error). If the callback throws on
 * success, the value is dropped and the exception goes downstream as the error. If it throws on
 * error, both throwables reach downstream together in a CompositeException. Subscription passes
 * straight through, so disposal reaches the source.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.BiConsumer;
import io.reactivex.exceptions.CompositeException;

public final class SingleDoOnError<T> extends Single<T> {
    public final SingleSource<T> source;
    public final BiConsumer<? super T, ? super Throwable> onErrorCallback;

    public SingleDoOnError(SingleSource<T> source,
                           BiConsumer<? super T, ? super Throwable> onErrorCallback) {
        this.source = source;
        this.onErrorCallback = onErrorCallback;
    }

    @Override public void subscribeActual(final SingleObserver<? super T> observer) {
        source.subscribe(new DoOnErrorObserver(observer));
    }

    public final class DoOnErrorObserver implements SingleObserver<T> {
        public final SingleObserver<? super T> downstream;

        public DoOnErrorObserver(SingleObserver<? super T> observer) {
            this.downstream = observer;
        }

        @Override public void onSubscribe(Disposable d) {
            // The same Disposable is handed on, so a downstream dispose cancels the source
            // directly.
            downstream.onSubscribe(d);
        }

        @Override public void onSuccess(T value) {
            try {
                // The callback runs before onSuccess is forwarded, so the downstream observer
                // never sees a value whose callback failed.
                onErrorCallback.accept(value, null);
            } catch (Throwable e) {
                // Fatal errors such as VirtualMachineError are rethrown here instead of being sent
                // as onError.
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }

            downstream.onSuccess(value);
        }

        @Override public void onError(Throwable e) {
            try {
                onErrorCallback.accept(null, e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // The original error comes first and the callback's failure second, so neither is
                // lost.
                e = new CompositeException(e, ex);
            }

            downstream.onError(e);
        }
    }
}

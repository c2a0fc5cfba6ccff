/*
 * Wraps a Maybe source so that a given action runs when a terminal signal arrives, before the
 * signal reaches the downstream observer. Subscribing hands the source a wrapping observer that
 * passes the upstream disposable on unchanged, so disposing never runs the action.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Action;
import io.reactivex.exceptions.CompositeException;

public final class sa5<T> extends Maybe<T> {
    public final MaybeSource<T> b;
    public final Action u;

    public sa5(MaybeSource<T> b, Action u) {
        this.b = b;
        this.u = u;
    }

    @Override
    public void subscribeActual(MaybeObserver<? super T> g) {
        b.subscribe(new a(g));
    }

    // Runs the action before forwarding any terminal signal downstream.
    public final class a implements MaybeObserver<T> {
        public final MaybeObserver<? super T> b;

        public a(MaybeObserver<? super T> b) {
            this.b = b;
        }

        @Override
        public void onComplete() {
            try {
                sa5.this.u.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                b.onError(e);
                return;
            }
            b.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            try {
                sa5.this.u.run();
            } catch (Throwable e1) {
                Exceptions.throwIfFatal(e1);
                // An action failure does not hide the original error, because both travel together
                // in a CompositeException.
                e = new CompositeException(e, e1);
            }
            b.onError(e);
        }

        @Override
        public void onSubscribe(Disposable q) {
            b.onSubscribe(q);
        }

        @Override
        public void onSuccess(T o) {
            // A value is delivered only after the action succeeds; otherwise the value is dropped
            // and the action's error is sent instead.
            try {
                sa5.this.u.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                b.onError(e);
                return;
            }
            b.onSuccess(o);
        }
    }
}

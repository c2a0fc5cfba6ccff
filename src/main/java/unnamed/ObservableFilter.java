/*
 * Filters a single-value source. Each subscriber gets a FilterObserver that passes a success value
 * on if the predicate accepts it and otherwise completes empty. Errors and completion are
 * forwarded unchanged.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

public final class ObservableFilter<T> extends ka5<T, T> {

    public final n55<? super T> predicate;

    public ObservableFilter(j35<T> source, n55<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void b(g35<? super T> observer) {
        // Passes a new FilterObserver for this observer and predicate to b.a.
        b.a(new FilterObserver<T>(observer, predicate));
    }

    public static final class FilterObserver<T> implements g35<T>, q45 {

        public final g35<? super T> downstream;

        public final n55<? super T> predicate;

        public q45 upstream;

        public FilterObserver(g35<? super T> actual, n55<? super T> predicate) {
            this.downstream = actual;
            this.predicate = predicate;
        }

        @Override
        public void dispose() {
            // Marks the upstream DISPOSED before disposing it, so isDisposed reports true from
            // then on.
            q45 d = upstream;
            upstream = DisposableHelper.DISPOSED;
            d.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onSubscribe(q45 d) {
            // validate rejects a second subscription and keeps the first upstream, so downstream
            // receives onSubscribe only once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(T value) {
            boolean accepted;
            try {
                // If the predicate throws, t45.b is called and the error goes downstream; no value
                // is emitted.
                accepted = predicate.a(value);
            } catch (Throwable e) {
                t45.b(e);
                downstream.onError(e);
                return;
            }

            if (accepted) {
                downstream.onSuccess(value);
            } else {
                // A rejected value still ends the stream, as an empty completion.
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }

}

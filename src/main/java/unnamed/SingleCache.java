/*
 * Each subscription subscribes the upstream SingleSource afresh through a new CacheObserver. That
 * observer hands itself to the MaybeObserver as its Disposable and forwards the one success or
 * error; no value is kept between subscriptions.
 */
package unnamed;

import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.fuseable.HasUpstreamSingleSource;

/**
 * Exposes a single source as a Maybe that relays its success value or error.
 */
public final class SingleCache<T> extends Maybe<T> implements HasUpstreamSingleSource<T> {

    public final SingleSource<T> source;

    public SingleCache(final SingleSource<T> source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(final MaybeObserver<? super T> observer) {
        source.subscribe(new CacheObserver<>(observer));
    }

    @Override
    public SingleSource<T> source() {
        return this.source;
    }

    public static final class CacheObserver<T> implements SingleObserver<T>, Disposable {

        public final MaybeObserver<? super T> downstream;

        /**
         * Null until onSubscribe; replaced by DISPOSED on dispose or on either terminal signal, so
         * isDisposed then reports true.
         */
        public Disposable upstream;

        public CacheObserver(final MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            upstream.dispose();
            upstream = DisposableHelper.DISPOSED;
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onError(final Throwable error) {
            upstream = DisposableHelper.DISPOSED;
            downstream.onError(error);
        }

        @Override
        public void onSubscribe(final Disposable d) {
            // validate lets only the first onSubscribe through; a second Disposable is disposed
            // and reported as a protocol violation, so downstream.onSubscribe runs at most once.
            if (DisposableHelper.validate(upstream, d)) {
                this.upstream = d;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(final T value) {
            // Marking disposed before forwarding means a dispose call made during or after the
            // downstream callback does not reach the finished upstream.
            upstream = DisposableHelper.DISPOSED;
            downstream.onSuccess(value);
        }
    }


}

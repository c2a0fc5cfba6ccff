/*
 * A Single that, on each subscription, immediately fails with the same stored Throwable.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposables;

public final class ErrorSingle<T> extends Single<T> {

    public final Throwable error;

    public ErrorSingle(Throwable error) {
        this.error = error;
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> observer) {
        // onSubscribe must come before onError; the empty Disposable means disposing does nothing.
        observer.onSubscribe(Disposables.empty());
        observer.onError(this.error);
    }
}

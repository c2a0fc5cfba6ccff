package unnamed;

/**
 * Single that fails immediately with a fixed error.
 */
public final class ErrorSingle<T> extends ReactiveSingle<T> {

    public final Throwable error;

    public ErrorSingle(Throwable error) {
        this.error = error;
    }

    @Override
    public void subscribeObserver(ReactiveObserver<? super T> observer) {
        // onSubscribe must come before onError to keep the observer protocol order.
        observer.onSubscribe(DisposableTokens.empty());
        observer.onError(this.error);
    }
}

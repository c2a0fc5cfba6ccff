/*
 * Observable that wraps every subscriber in a LifecycleObserver carrying the onSubscribe consumer
 * and onDispose action, then subscribes that wrapper to the source.
 */
package unnamed;

public final class LifecycleObservable<T> extends AbstractObservable<T, T> {
    public final Consumer<? super Disposable> onSubscribe;
    public final Action onDispose;
    
    public LifecycleObservable(Observable3<T> source ,Consumer<? super Disposable> onSubscribe, Action onDispose) {
        super(source);
        this.onSubscribe = onSubscribe;
        this.onDispose = onDispose;
    }
    
    @Override
    public void subscribeActual(Observer2<? super T> t) {
    	this.source.subscribe(new LifecycleObserver<T>(t, onSubscribe, onDispose));
    }
}

/*
 * Bridges data-binding observables to callbacks and RxJava streams. Each bridge registers a
 * property callback, fires once with the current state, and unregisters on dispose or cancel. The
 * setAndNotify helpers notify listeners even when the value is unchanged.
 */
package unnamed

import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

fun <T : Observable> T.addOnPropertyChanged(callback: (simpleObservable: T) -> Unit): Disposable {
    val onPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            @Suppress("UNCHECKED_CAST")
            callback(sender as T)
        }
    }

    addOnPropertyChangedCallback(onPropertyChangedCallback)
    // The immediate call lets the caller see the current state without waiting for a change.
    callback(this)

    // Until this Disposable is disposed, the observable keeps a reference to the callback and its
    // captured lambda.
    return Disposables.fromAction {
        this.removeOnPropertyChangedCallback(onPropertyChangedCallback)
    }
}

/**
 * [addOnPropertyChanged] with the observable first, as the screens call it.
 */
@JvmName("addOnPropertyChangedOf")
fun <T : Observable> addOnPropertyChanged(observable: T, callback: (simpleObservable: T) -> Unit): Disposable =
        observable.addOnPropertyChanged(callback)

fun <T> ObservableField<T>.toObservable(): io.reactivex.Observable<T> =
        io.reactivex.Observable.create { emitter ->

            fun onPropertyChanged() {
                // The field must hold a non-null value whenever it emits, because get()!! rejects
                // null.
                emitter.onNext(get()!!)
            }

            val propertyCallback = object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, p1: Int) {
                    onPropertyChanged()
                }
            }
            addOnPropertyChangedCallback(propertyCallback)
            // Disposing the subscription removes the callback from the field.
            emitter.setCancellable { removeOnPropertyChangedCallback(propertyCallback) }

            // Subscribers receive the current value first, then every later change.
            onPropertyChanged()
        }

/**
 * A fresh Any() is never equal to the stored value, so every call notifies listeners like an event
 * trigger.
 */
fun ObservableField<Any>.call() {
    set(Any())
}

fun ObservableBoolean.setAndNotify(value: Boolean) {
    // set notifies only when the value changes, so an equal value calls notifyChange explicitly
    // and listeners hear about every call.
    if (get() == value) {
        notifyChange()
    } else set(value)
}

fun <T : Any> ObservableField<T>.setAndNotify(value: T) {
    if (get() == value) {
        notifyChange()
    } else set(value)
}

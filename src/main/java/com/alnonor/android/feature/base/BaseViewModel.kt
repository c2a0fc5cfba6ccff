package com.alnonor.android.feature.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the screens' view models: subscriptions in [disposables] end with the view model, and
 * the screen's state is saved and restored through [onSaveState] and [onRestoreState].
 */
abstract class BaseViewModel : ViewModel() {

    val disposables = CompositeDisposable()

    open fun onSaveState(bundle: Bundle) {}

    open fun onRestoreState(bundle: Bundle) {}

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}

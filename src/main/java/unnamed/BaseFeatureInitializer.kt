/*
 * Base for feature setup: subclasses return a Completable built from the application and an
 * optional theme, and clearDisposables empties the shared CompositeDisposable so it can be reused.
 */
package unnamed

import android.app.Application
import com.alnonor.android.uikit.SbtTheme
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFeatureInitializer {

    val disposables = CompositeDisposable()

    abstract fun init(application: Application, theme: SbtTheme? = null): Completable

    fun clearDisposables() {
        disposables.clear()
    }
}

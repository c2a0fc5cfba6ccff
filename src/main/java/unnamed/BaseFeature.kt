/*
 * Features start from an activity and optional theme as a Completable; dispose clears the
 * disposables, so the container can be used again.
 */
package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.uikit.SbtTheme
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFeature {
    val disposables = CompositeDisposable()

    abstract fun init(activity: AppCompatActivity, theme: SbtTheme? = null): Completable

    fun dispose() {
        disposables.clear()
    }
}

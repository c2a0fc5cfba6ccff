package unnamed

import android.app.Application
import com.alnonor.android.uikit.SbtTheme

abstract class BaseFeatureInitializer {

    val disposables = p45()

    /**
     * theme may be omitted, so implementations must handle a null theme.
     */
    abstract fun init(application: Application, theme: SbtTheme? = null): n25

    fun clearDisposables() {
        disposables.a()
    }
}

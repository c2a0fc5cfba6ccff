package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.alnonor.android.uikit.SbtTheme
import io.reactivex.Completable

/**
 * Holds the place in the multi-state boot's second stage where the single-state boot starts the
 * fast deposit; it starts nothing.
 */
class PlaceholderFeature : BaseFeature() {

    override fun init(activity: AppCompatActivity, theme: SbtTheme?): Completable = Completable.complete()
}

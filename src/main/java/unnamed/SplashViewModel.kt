package unnamed

import com.alnonor.android.feature.base.BaseViewModel
import javax.inject.Inject

/**
 * The splash shows only the logo; it holds no state.
 */
class SplashViewModel @Inject constructor() : BaseViewModel()

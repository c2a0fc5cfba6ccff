package unnamed

import com.alnonor.android.feature.base.BaseViewModel
import javax.inject.Inject as uj5

/** Empty injectable subclass of [BaseViewModel]. */
class ModuleStub @uj5 constructor() : BaseViewModel()

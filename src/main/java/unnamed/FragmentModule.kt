package unnamed

import com.alnonor.core.services.router.InternalRouter
import dagger.Binds
import dagger.Module

/**
 * Each screen gets its own router for the screens inside it.
 */
@Module
internal abstract class FragmentModule {
    @Binds
    abstract fun bindInternalRouter(router: NavigationRouter): InternalRouter
}

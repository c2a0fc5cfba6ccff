package unnamed

import androidx.fragment.app.Fragment
import com.alnonor.core.AlnoNor
import java.util.WeakHashMap

/**
 * The service locator each screen resolves its services from: the one handed to it by the screen
 * that made it, else the app's ([AlnoNor.Service]).
 */
object ServiceLocatorsManager {

    private val serviceLocators = WeakHashMap<Fragment, Any>()

    fun getServiceLocator(fragment: Fragment): Any = serviceLocators[fragment] ?: AlnoNor.Service

    fun setServiceLocator(fragment: Fragment, serviceLocator: Any) {
        serviceLocators[fragment] = serviceLocator
    }
}

package unnamed

import androidx.fragment.app.Fragment
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Entry of a navigation stack: a screen, or the nested stack an outward navigation opened.
 */
sealed class StackContent {

    class ForwardItem(
        val routeName: String,
        var savedState: Fragment.SavedState?,
        val containerId: Int,
        val reverseType: ReverseNavigationType? = null
    ) : StackContent()

    class OutwardItem(val stack: CopyOnWriteArrayList<StackContent>) : StackContent()
}

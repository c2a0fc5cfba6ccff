package unnamed

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.InternalRouter
import io.reactivex.subjects.BehaviorSubject

abstract class NavFragment : Fragment() {

    abstract var internalRouter: InternalRouter
    abstract val childManager: FragmentManager
    open fun clearViewCache(){
        viewCache?.clear()
    }

    val fragmentTitle: BehaviorSubject<String> = BehaviorSubject.create()

    open fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Requires arguments holding a ForwardNavigationType under NAVIGATION_TYPE_KEY. Missing
     * arguments or key make the non-null cast throw.
     */
    val navigationType: ForwardNavigationType get() {
        val arguments = this.arguments
        return arguments?.getSerializable(NAVIGATION_TYPE_KEY) as ForwardNavigationType
    }


    // Views looked up by id, kept until the fragment's view is torn down
    @JvmField
    var viewCache: HashMap<Int, View?>? = null
    /**
     * Creates the map on first use. When view is null, nothing is cached and null is returned.
     */
    open fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view: View? = viewCache!!.get(viewId)
        if (view == null) {
            val v = this.view ?: return null

            view = v.findViewById(viewId)
            // A view that is not found is stored as null, which get also returns, so it is
            // searched for again next time.
            viewCache!!.put(viewId, view)
        }

        return view
    }


    /**
     * Runs the superclass onDestroyView first, then drops every cached view.
     */
    override fun onDestroyView() = super.onDestroyView().also { clearViewCache() }

    companion object {
        const val NAVIGATION_TYPE_KEY = "navigationType"
        const val LOAD_TYPE_KEY = "loadType"
        const val INTERNAL_ROUTER_KEY = "internalRouter"
    }
}

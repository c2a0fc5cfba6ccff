/*
 * Base for overlay fragments that inject dependencies, fetch a view model and inflate a themed,
 * data-bound layout. In onCreate, the subclass's injectDependencies must fill viewModelFactory
 * before ViewModelProviders resolves viewModelClass. onCreateView then wraps the context in the
 * theme from ThemeHelper and inflates layoutId through that context. It also makes this fragment
 * the binding's lifecycle owner. Subscriptions added to disposables are cleared in onDestroy.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.reflect.KClass

/**
 * Parent class for fragments
 * Binds the view automatically
 * Sets up the viewModel automatically
 * Dependencies needs to be injected in injectDependencies function
 */
abstract class BaseBindingFragment<B : ViewDataBinding, VM : ViewModel>(
    private val viewModelClass: KClass<VM>
) : OverlayFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var binding: B

    lateinit var viewModel: VM

    val disposables = CompositeDisposable()

    @get:LayoutRes
    abstract val layoutId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run first, because viewModelFactory is lateinit and reading it before
        // injection throws.
        injectDependencies()
        viewModel = ViewModelProviders.of(this, viewModelFactory)[viewModelClass.java]
    }

    abstract fun injectDependencies()

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        attachedContext = ContextThemeWrapper(requireContext(), ThemeHelper.getThemeResId(this))
        val themedInflater = inflater.cloneInContext(requireAttachedContext())
        return inflateBinding(themedInflater, container)
    }

    private var attachedContext: Context? = null

    /**
     * This throws IllegalStateException until onCreateView has stored the themed context.
     */
    fun requireAttachedContext() = attachedContext ?: error("Fragment $this not attached to a context.")

    private fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun show(fragmentManager: FragmentManager, tag: String?) {
        // showNow commits synchronously, so the fragment is already added when this returns.
        showNow(fragmentManager, tag)
    }
}

/*
 * Generic base for data-bound fragments. In onCreate it runs the subclass's inject(), then gets
 * the view model of the given class from the injected factory. In onCreateView it restores the
 * view model's state, applies a theme and inflates the layout from getLayoutId(). Saved state
 * holds the arguments, the router, the view model's state and the title, and onActivityCreated
 * copies these back. The call order matters: inject must set viewModelFactory before onCreate uses
 * it, and viewModel must exist before onCreateView runs.
 */
package com.alnonor.android.feature.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.alnonor.core.services.router.InternalRouter
import unnamed.NavFragment
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.reflect.KClass
import unnamed.ThemeHelper
import unnamed.isTabletDevice

/**
 * viewModelClass picks which view model class the provider returns in onCreate.
 */
abstract class BaseFragment<B : ViewDataBinding, VM : BaseViewModel>(private var viewModelClass: KClass<VM>) : NavFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    override lateinit var internalRouter: InternalRouter

    lateinit var binding: B

    lateinit var viewModel: VM

    protected val disposables: CompositeDisposable by lazy { CompositeDisposable() }

    override val childManager: FragmentManager by lazy { childFragmentManager }

    /**
     * This is true only once onCreateView has inflated the binding, so onSaveInstanceState skips
     * saving view-model state before that.
     */
    protected fun isViewModelInitialized() =
        this::viewModel.isInitialized && this::binding.isInitialized

    protected fun setDefaultScreenOrientation() {
        val activity = this.activity as AppCompatActivity
        if (activity.isTabletDevice()) {
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR)
        } else {
            setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // On restore, the saved entries are merged into arguments, so a fragment recreated without
        // arguments still sees its saved values. Keys present in both are overwritten by the saved
        // ones.
        savedInstanceState?.run {
            internalRouter = getParcelable("internalRouter")
            if (arguments == null) {
                arguments = Bundle()
            }
            arguments?.putAll(this)
            // A missing title reads as an empty string and is not emitted.
            val title = getString(FRAGMENT_TITLE_KEY, "")
            if (title.isNotEmpty()) {
                fragmentTitle.onNext(title)
            }
        }

        setDefaultScreenOrientation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inject() must run first, since it supplies the viewModelFactory used on the next line.
        inject()
        @Suppress("LocalVariableName")
        val _viewModelProvider = ViewModelProviders.of(this, viewModelFactory)
        viewModel = _viewModelProvider.get(viewModelClass.java)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The arguments are copied into outState so that onActivityCreated can put them back.
        arguments?.also {
            outState.putAll(it)
        }
        outState.putParcelable("internalRouter", this.internalRouter)

        if (isViewModelInitialized()) {
            viewModel.onSaveState(outState)
        }
        outState.putString(FRAGMENT_TITLE_KEY, fragmentTitle.value)
    }

    protected fun setScreenOrientation(screenOrientation: Int) {
        activity?.requestedOrientation = screenOrientation
    }

    override fun onDestroy() {
        // clear() disposes the current subscriptions but leaves the container usable.
        disposables.clear()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onCreate has already set viewModel, so restoring its state here is valid.
        if (savedInstanceState != null) {
            viewModel.onRestoreState(savedInstanceState)
        }

        // The style is forced onto the theme before inflation, so the layout inflated afterwards
        // picks up its attributes.
        requireContext().theme.applyStyle(ThemeHelper.getThemeResId(this), true)

        return performDataBinding(inflater, container)
    }

    private fun performDataBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Setting the lifecycle owner lets LiveData bindings in the layout update while the
        // fragment is active.
        binding.lifecycleOwner = this

        return binding.root
    }

    abstract fun getLayoutId(): Int
    abstract fun inject()

    companion object {
        const val FRAGMENT_TITLE_KEY = "fragmentTitle"
    }
}

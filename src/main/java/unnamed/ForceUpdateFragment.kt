/*
 * Shows the forced-update screen and starts the app update through the view model when the button
 * is tapped. A tap swaps the button for a loading indicator and observes the update on the main
 * thread. If the update fails, the button comes back and a translated error snackbar is shown; on
 * success, UpdateSuccessAction logs the result. The view model is bound to the layout before the
 * listener is set.
 */
package unnamed

import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.base.FragmentHelper
import com.alnonor.android.feature.update.UpdateFeature
import com.alnonor.android.feature.update.UpdateFeatureKeys
import com.alnonor.android.uikit.utils.hide
import com.alnonor.android.uikit.utils.show
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class ForceUpdateFragment :
    BaseFragment<FragmentUpdateForceBinding, UpdateViewModel>(UpdateViewModel::class) {

    companion object {
        const val TAG = "ForceUpdateFragment"

        fun newInstance() = ForceUpdateFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_update_force

    override fun inject() {
        UpdateFeature.get().inject(this)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.viewModel = viewModel

        binding.btnUpdate.setOnClickListener {
            // A fragment with no context ignores the tap, so nothing is hidden or started.
            val context = context ?: return@setOnClickListener
            binding.btnUpdate.hide()
            binding.loadingIndicator.show()
            viewModel.updateApp(context)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(Consumer<Throwable> {
                    binding.loadingIndicator.hide()
                    binding.btnUpdate.show()
                })
                .subscribe(
                    UpdateSuccessAction,
                    Consumer<Throwable> {
                        Snackbar
                            .make(
                                binding.root,
                                viewModel.getTranslation(UpdateFeatureKeys.TranslationKeys.UPDATE_ERROR),
                                Snackbar.LENGTH_LONG
                            )
                            .show()
                    }
                )
        }

        FragmentHelper.setUp(this)
    }
}

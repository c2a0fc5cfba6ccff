/*
 * Shows and saves the odds style, time zone and language. Once the activity is created, it binds
 * the view model and sets the title and a back action. It copies each observable field into its
 * text field whenever that field changes. On Save, it passes the three fields' current text to the
 * view model.
 */
package unnamed

import android.os.Bundle
import com.alnonor.android.feature.base.BaseFragment
import com.alnonor.android.feature.settings.SettingsFeature
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar
import io.reactivex.rxkotlin.addTo

/**
 * The app preferences screen: a field for each preference, shown as it is now; Save keeps them.
 */
class SettingsFragment : BaseFragment<FragmentSettingsBinding, SettingsViewModel>(SettingsViewModel::class) {

    override fun getLayoutId(): Int = R.layout.fragment_settings

    override fun inject() = SettingsFeature.appComponent.inject(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel
        binding.navigationBar.apply {
            setTitle(getString(R.string.settings_title))
            setLeftAction(SbtNavigationBar.ActionLeft.BACK).setOnClickListener { viewModel.onBackPressed() }
        }
        // Each change listener is added to disposables, so its lifetime follows that collection.
        addOnPropertyChanged(viewModel.oddsStyle) { binding.oddsStyle.setText(it.get()) }.addTo(disposables)
        addOnPropertyChanged(viewModel.timezone) { binding.timezone.setText(it.get()) }.addTo(disposables)
        addOnPropertyChanged(viewModel.language) { binding.language.setText(it.get()) }.addTo(disposables)
        // Saves what the fields hold at click time, which may differ from the view model's values
        // if the user edited them.
        binding.save.setOnClickListener {
            viewModel.onSaveClicked(binding.oddsStyle.text.toString(), binding.timezone.text.toString(), binding.language.text.toString())
        }
    }

    companion object {
        fun newInstance() = SettingsFragment()
    }
}

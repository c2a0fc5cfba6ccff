/*
 * Holds the settings screen's views, found by id once in the constructor, and the settings view
 * model set on it. Setting the view model only stores it: executeBindings and invalidateAll do
 * nothing, so no view changes through this binding.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alnonor.android.uikit.base.SbtButton;
import com.alnonor.android.uikit.base.SbtEditText;
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar;

/**
 * Binding for fragment_settings: the fields and the button, which the fragment fills and listens
 * to.
 */
public class FragmentSettingsBinding extends ViewDataBinding {

    public final SbtNavigationBar navigationBar;

    public final SbtEditText oddsStyle;

    public final SbtEditText timezone;

    public final SbtEditText language;

    public final SbtButton save;

    @Nullable
    public SettingsViewModel mViewModel;

    public FragmentSettingsBinding(@Nullable Object bindingComponent, View root) {
        // Zero observed fields, so onFieldChange never has anything to report.
        super(bindingComponent, root, 0);
        // findViewById returns null for an id missing from the root's view tree, which leaves that
        // field null.
        this.navigationBar = root.findViewById(R.id.settings_navigation_bar);
        this.oddsStyle = root.findViewById(R.id.settings_odds_style);
        this.timezone = root.findViewById(R.id.settings_timezone);
        this.language = root.findViewById(R.id.settings_language);
        this.save = root.findViewById(R.id.settings_save);
    }

    @Nullable
    public SettingsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable SettingsViewModel viewModel) {
        this.mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is taken; a value of another type makes the cast throw
        // ClassCastException, and any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((SettingsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}

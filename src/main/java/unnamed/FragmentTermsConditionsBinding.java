/*
 * Keeps the view model given through setVariable or setViewModel and announces the change, but
 * writes nothing to views: it has no dirty flags, never reports pending bindings and has an empty
 * executeBindings.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_terms_conditions: it holds the view model; the fragment fills the header
 * and the web view itself.
 */
public class FragmentTermsConditionsBinding extends ViewDataBinding {

    @Nullable
    public TermsConditionsViewModel mViewModel;

    public FragmentTermsConditionsBinding(@Nullable Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Nullable
    public TermsConditionsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable TermsConditionsViewModel viewModel) {
        this.mViewModel = viewModel;
        // Tells property listeners only; no rebind is requested, since executeBindings has nothing
        // to write.
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is accepted and other ids return false; a value of another type
        // makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((TermsConditionsViewModel) variable);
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

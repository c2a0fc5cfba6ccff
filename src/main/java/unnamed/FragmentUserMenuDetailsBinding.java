/*
 * Keeps the view model given through setVariable or setViewModel but binds nothing. Unlike the
 * update bindings, setViewModel neither notifies listeners nor requests a rebind, and every
 * binding hook is empty or returns false.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_user_menu_details: the fragment finds its views and fills them itself.
 */
public class FragmentUserMenuDetailsBinding extends ViewDataBinding {

    @Nullable
    public UserMenuDetailsViewModel mViewModel;

    public FragmentUserMenuDetailsBinding(@Nullable Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Nullable
    public UserMenuDetailsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable UserMenuDetailsViewModel viewModel) {
        // Only stores the reference; property listeners are not told of the change.
        this.mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only the viewModel id; other ids return false, and a value of another type fails
        // the cast.
        if (BR.viewModel == variableId) {
            setViewModel((UserMenuDetailsViewModel) variable);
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

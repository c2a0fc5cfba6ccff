/*
 * Holds the location-block screen's one view and its view model variable, with no binding
 * expressions. The constructor looks up the block screen once. setViewModel stores the model and
 * announces the viewModel property, and setVariable routes the generic id to it. Pending work is
 * always reported as none, and invalidation, field changes and executeBindings do nothing, so
 * setting the model never writes to a view.
 */
package com.alnonor.android.feature.multistate.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;

import com.alnonor.android.feature.multistate.MultiStateLocationBlockViewModel;
import com.alnonor.android.feature.multistate.R;
import com.alnonor.android.uikit.composite.SbtBlockScreen;

/**
 * Binding for fragment_multi_state_location_block: the block screen's texts are the layout's, as
 * it shows before any translation is loaded; the view model opens the settings.
 */
public class FragmentMultiStateLocationBlockBinding extends ViewDataBinding {

    public final SbtBlockScreen blockScreenView;

    @Nullable
    public MultiStateLocationBlockViewModel mViewModel;

    public FragmentMultiStateLocationBlockBinding(@Nullable Object bindingComponent, View root) {
        // The 0 tells the base binding that no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.blockScreenView = root.findViewById(R.id.block_screen_view);
    }

    @Nullable
    public MultiStateLocationBlockViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable MultiStateLocationBlockViewModel viewModel) {
        this.mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, telling the caller this binding has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((MultiStateLocationBlockViewModel) variable);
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

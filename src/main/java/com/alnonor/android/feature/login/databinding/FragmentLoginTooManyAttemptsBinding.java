/*
 * Binds the too-many-attempts block screen to its view model. setViewModel sets dirty bit 0x1 and
 * requests a rebind, and executeBindings then writes the translated title, subtitle and secondary
 * button label into errorView. After construction, mDirtyFlags changes only under the binding's
 * lock.
 */
package com.alnonor.android.feature.login.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;

import com.alnonor.android.feature.login.LoginFeatureKeys;
import com.alnonor.android.feature.login.R;
import com.alnonor.android.feature.login.secondStep.TwoStepErrorsViewModel;
import com.alnonor.android.uikit.composite.SbtBlockScreen;

/**
 * Binding for fragment_login_too_many_attempts: the block screen's texts come from the view model; its buttons lead
 * back to the login form.
 */
public class FragmentLoginTooManyAttemptsBinding extends ViewDataBinding {

    public final SbtBlockScreen errorView;

    @Nullable
    public TwoStepErrorsViewModel mViewModel;

    /**
     * -1 sets every bit, so hasPendingBindings stays true until the first executeBindings.
     */
    public long mDirtyFlags = -1;

    public FragmentLoginTooManyAttemptsBinding(@Nullable Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Looked up once; findViewById gives null if the layout has no error_view.
        this.errorView = root.findViewById(R.id.error_view);
    }

    @Nullable
    public TwoStepErrorsViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable TwoStepErrorsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            // Only viewModel is accepted; a value that is not a TwoStepErrorsViewModel fails the
            // cast with ClassCastException.
            setViewModel((TwoStepErrorsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the view model is read, so a setViewModel call during this pass
            // leaves the binding pending for another pass.
            mDirtyFlags = 0;
        }
        TwoStepErrorsViewModel viewModel = mViewModel;
        if (viewModel != null) {
            errorView.setTitleText(viewModel.getTranslation(LoginFeatureKeys.TranslationKeys.TWO_STEP_TOO_MANY_ATTEMPTS_TITLE));
            errorView.setSubtitleText(viewModel.getTranslation(LoginFeatureKeys.TranslationKeys.TWO_STEP_TOO_MANY_ATTEMPTS_SUBTITLE));
            errorView.setSecondaryButtonText(viewModel.getTranslation(LoginFeatureKeys.TranslationKeys.TWO_STEP_BUTTON_BACK_TO_LOGIN));
        }
    }
}

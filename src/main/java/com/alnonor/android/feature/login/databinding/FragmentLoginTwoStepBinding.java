/*
 * Binds the two-step code screen. The view model supplies the resend button's text and click
 * action, and its observable error message drives the error label. Bit 0x1 marks a new view model
 * and bit 0x2 a change of the error message. A new view model re-registers its error message as
 * observed field 0, and every pass copies the message's current value into lblError.
 */
package com.alnonor.android.feature.login.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;

import com.alnonor.android.feature.login.LoginFeatureKeys;
import com.alnonor.android.feature.login.R;
import com.alnonor.android.feature.login.secondStep.TwoStepLogInViewModel;
import com.alnonor.android.uikit.base.SbtButton;
import com.alnonor.android.uikit.base.SbtLabel;
import com.alnonor.android.uikit.utils.ViewExtensionsKt;

/**
 * Binding for fragment_login_two_step: the resend button asks the view model for a new code, and
 * the error label follows the view model's error message.
 */
public class FragmentLoginTwoStepBinding extends ViewDataBinding {

    public final SbtButton btnResendCode;

    public final SbtLabel lblError;

    @Nullable
    public TwoStepLogInViewModel mViewModel;

    public long mDirtyFlags = -1;

    public FragmentLoginTwoStepBinding(@Nullable Object bindingComponent, View root) {
        // One local field slot, used for the error message observable.
        super(bindingComponent, root, 1);
        this.btnResendCode = root.findViewById(R.id.btn_resend_code);
        this.lblError = root.findViewById(R.id.lbl_error);
    }

    @Nullable
    public TwoStepLogInViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable TwoStepLogInViewModel viewModel) {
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
            setViewModel((TwoStepLogInViewModel) variable);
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
            // 0x3 marks both the view model and the error message as changed.
            mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    /**
     * Local field 0 is the view model's error message.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change of the observed error message sets bit 0x2, so the next pass refreshes the
        // label only.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TwoStepLogInViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        // Runs only when the view model changed: flags of 0x2 alone skip the button and the
        // registration and just refresh the label.
        if ((dirtyFlags & 0x1L) != 0) {
            btnResendCode.setText(viewModel.getTranslation(LoginFeatureKeys.TranslationKeys.TWO_STEP_BUTTON_RESEND));
            // The listener captures this view model and is replaced on the next view model change.
            btnResendCode.setOnClickListener(v -> viewModel.resendCode());
            // Moves observation to this view model's error message, dropping the one previously
            // held in slot 0.
            updateRegistration(0, viewModel.getErrorMessage());
        }
        ViewExtensionsKt.bindText(lblError, viewModel.getErrorMessage().get());
    }
}

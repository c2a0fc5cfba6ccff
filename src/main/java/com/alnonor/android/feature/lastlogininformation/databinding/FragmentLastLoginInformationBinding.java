/*
 * Keeps the last-login loader and error label in step with the view model's two observable flags.
 * Setting the view model marks a dirty bit and requests a rebind. A change of either flag marks
 * its own bit through onFieldChange. executeBindings takes the bits and clears them under the
 * lock. For a new view model it sets the error text and registers both flags. It then applies both
 * visibilities from their current values.
 */
package com.alnonor.android.feature.lastlogininformation.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;
import unnamed.LastLoginInformationViewModel;
import unnamed.VisibilityBindingAdapter;

import com.alnonor.android.feature.lastlogininformation.LastLoginInformationKeys;
import com.alnonor.android.feature.lastlogininformation.R;
import com.alnonor.android.uikit.base.SbtLabel;
import com.alnonor.android.uikit.base.SbtLoadingIndicator;

/**
 * Binding for fragment_last_login_information: the loader shows while the view model loads, the
 * error label when it found nothing.
 */
public class FragmentLastLoginInformationBinding extends ViewDataBinding {

    public final SbtLoadingIndicator loadingIndicator;

    public final SbtLabel lblError;

    @Nullable
    public LastLoginInformationViewModel mViewModel;

    /**
     * Bit 0x1 means a new view model, 0x2 a loader flag change and 0x4 an error flag change.
     * Starting at -1 marks all bits dirty, so the first pass does the full work.
     */
    public long mDirtyFlags = -1;

    public FragmentLastLoginInformationBinding(@Nullable Object bindingComponent, View root) {
        // Two local fields to observe: the loader and error flags, registered in executeBindings.
        super(bindingComponent, root, 2);
        this.loadingIndicator = root.findViewById(R.id.loading_indicator);
        this.lblError = root.findViewById(R.id.lbl_error);
    }

    @Nullable
    public LastLoginInformationViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable LastLoginInformationViewModel viewModel) {
        this.mViewModel = viewModel;
        // The dirty flags are only written under this lock, and after construction only read under
        // it.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((LastLoginInformationViewModel) variable);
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
            // 0x7 sets all three bits, so the next pass redoes the text and registrations as well
            // as the visibilities.
            mDirtyFlags = 0x7L;
        }
        requestRebind();
    }

    /**
     * Local field 0 is the view model's loader flag, 1 its error flag.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Only a whole-object notification (BR._all) marks a field. Example: field 0 gives
                // 0x2, and field 1 shifts 0x2 left once to 0x4.
                mDirtyFlags |= 0x2L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a change arriving during the
            // pass sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LastLoginInformationViewModel viewModel = mViewModel;
        // With no view model the cleared bits are dropped. A later setViewModel sets 0x1 again, so
        // everything is bound then.
        if (viewModel == null) {
            return;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            lblError.setText(viewModel.getTranslation(LastLoginInformationKeys.TranslationKeys.LAST_LOGIN_INFORMATION_ERROR));
            // Local field 0 follows the loader flag and field 1 the error flag. Only a new view
            // model needs them re-registered.
            updateRegistration(0, viewModel.getShowLoader());
            updateRegistration(1, viewModel.getShowErrorMessage());
        }
        // Visibilities are applied on every pass, whichever bit is set, from the flags' current
        // values.
        VisibilityBindingAdapter.setVisible(loadingIndicator, viewModel.getShowLoader().get());
        VisibilityBindingAdapter.setVisible(lblError, viewModel.getShowErrorMessage().get());
    }
}

/*
 * Keeps one dirty bit for the view model and writes the block screen's title and subtitle from it.
 * setViewModel sets the bit, announces the viewModel property and asks for a rebind, and
 * executeBindings clears the flags and then copies the model's texts. The flags start at -1, so a
 * fresh binding reports pending work until its first executeBindings.
 */
package com.alnonor.android.feature.noconnection.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;

import com.alnonor.android.R;
import com.alnonor.android.feature.noconnection.view.NoConnectionViewModel;
import com.alnonor.android.uikit.composite.SbtBlockScreen;

/**
 * Binding for fragment_no_connection: the block screen's texts come from the view model.
 */
public class FragmentNoConnectionBinding extends ViewDataBinding {

    public final SbtBlockScreen blockScreen;

    @Nullable
    public NoConnectionViewModel mViewModel;

    public long mDirtyFlags = -1;

    public FragmentNoConnectionBinding(@Nullable Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.blockScreen = root.findViewById(R.id.block_screen);
    }

    @Nullable
    public NoConnectionViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable NoConnectionViewModel viewModel) {
        this.mViewModel = viewModel;
        // The flag changes under the binding's own lock, the same one hasPendingBindings and
        // executeBindings hold.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((NoConnectionViewModel) variable);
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
            // Resets to the view model bit alone, the only bit this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the model is read, so a setViewModel during the update
            // marks new work instead of being lost.
            mDirtyFlags = 0;
        }
        NoConnectionViewModel viewModel = mViewModel;
        // With no model the views keep whatever text they had.
        if (viewModel != null) {
            // The getters translate on every read, so each rebind picks up a translation loaded
            // since the last one.
            blockScreen.setTitleText(viewModel.getTitle());
            blockScreen.setSubtitleText(viewModel.getSubtitle());
        }
    }
}

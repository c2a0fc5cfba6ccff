/*
 * Binds the maintenance view model's three texts onto the block screen. Setting the view model
 * marks the binding dirty and asks for a rebind; executeBindings then clears the flags and copies
 * the title, subtitle and button text, each read through the i18n service at that moment. The
 * texts are read once per rebind and not observed, so a new translation shows only after another
 * rebind.
 */
package com.alnonor.android.feature.undermaintenance.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import unnamed.BR;

import com.alnonor.android.feature.undermaintenance.R;
import com.alnonor.android.feature.undermaintenance.UnderMaintenanceViewModel;
import com.alnonor.android.uikit.composite.SbtBlockScreen;

/**
 * Binding for fragment_under_maintenance: the block screen's texts come from the view model.
 */
public class FragmentUnderMaintenanceBinding extends ViewDataBinding {

    public final SbtBlockScreen underMaintenance;

    @Nullable
    public UnderMaintenanceViewModel mViewModel;

    /**
     * Starting at -1, all bits set, makes a new binding report pending bindings until its first
     * executeBindings.
     */
    public long mDirtyFlags = -1;

    public FragmentUnderMaintenanceBinding(@Nullable Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.underMaintenance = root.findViewById(R.id.under_maintenance);
    }

    @Nullable
    public UnderMaintenanceViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable UnderMaintenanceViewModel viewModel) {
        this.mViewModel = viewModel;
        // Writes to the flags take the same lock as the reads in hasPendingBindings and
        // executeBindings.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((UnderMaintenanceViewModel) variable);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        UnderMaintenanceViewModel viewModel = mViewModel;
        // With no view model the rebind only clears the flags and leaves the screen's texts as
        // they were.
        if (viewModel != null) {
            underMaintenance.setTitleText(viewModel.getTitle());
            underMaintenance.setSubtitleText(viewModel.getSubtitle());
            underMaintenance.setPrimaryButtonText(viewModel.getPrimaryButtonText());
        }
    }
}

/*
 * Wraps the landing layout's root with no views and no variables. It tracks no observable fields,
 * takes no variable and never has pending work.
 */
package com.alnonor.android.feature.landing.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_landing. The fragment finds its views itself, so nothing is bound.
 */
public class FragmentLandingBinding extends ViewDataBinding {

    public FragmentLandingBinding(@Nullable Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is refused with false, so setting one through the generic API has no
        // effect.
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

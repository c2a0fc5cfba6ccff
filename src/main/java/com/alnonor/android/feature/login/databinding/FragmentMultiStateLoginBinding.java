/*
 * Empty data binding for the multi-state login layout: it accepts no variables, tracks no fields
 * and never reports pending bindings, and its invalidate and bind steps do nothing.
 */
package com.alnonor.android.feature.login.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_multi_state_login: it binds nothing; the screen fills its views itself.
 */
public class FragmentMultiStateLoginBinding extends ViewDataBinding {

    public FragmentMultiStateLoginBinding(@Nullable Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so setting a viewModel variable on it is reported as not
        // handled.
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

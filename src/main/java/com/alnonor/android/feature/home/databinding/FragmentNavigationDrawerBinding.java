/*
 * Finds the drawer's item list once, by id, in the inflated root. Every data binding hook answers
 * that nothing is bound, taken or pending.
 */
package com.alnonor.android.feature.home.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alnonor.android.feature.home.R;

/**
 * Binding for fragment_navigation_drawer: the list the drawer's items are added to. The fragment
 * adds them itself, so nothing is bound.
 */
public class FragmentNavigationDrawerBinding extends ViewDataBinding {

    /**
     * NavigationDrawerFragment appends one label per configured drawer item to this layout.
     */
    public final LinearLayout items;

    public FragmentNavigationDrawerBinding(@Nullable Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.items = root.findViewById(R.id.navigation_drawer_items);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is declared, so any id is refused.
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

/*
 * Holds the user menu layout's navigation bar and list, found by id at construction, and the view
 * model, which setVariable accepts under BR.viewModel. Storing the view model requests no rebind
 * and nothing in the layout is bound, so the binding never reports pending work and its hooks do
 * nothing.
 */
package com.alnonor.android.feature.usermenu.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alnonor.android.feature.usermenu.R;
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar;

import unnamed.BR;
import unnamed.UserMenuViewModel;

/**
 * Binding for fragment_user_menu: the navigation bar and the menu's list, which the fragment
 * fills.
 */
public class FragmentUserMenuBinding extends ViewDataBinding {

    public final SbtNavigationBar navigationBar;

    public final RecyclerView userRecyclerView;

    @Nullable
    public UserMenuViewModel mViewModel;

    public FragmentUserMenuBinding(@Nullable Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.navigationBar = root.findViewById(R.id.navigation_bar);
        this.userRecyclerView = root.findViewById(R.id.user_recycler_view);
    }

    @Nullable
    public UserMenuViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable UserMenuViewModel viewModel) {
        // Only stores the reference; the fragment reads it from here.
        this.mViewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id is refused with false.
        if (BR.viewModel == variableId) {
            setViewModel((UserMenuViewModel) variable);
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

/*
 * Looks up the home screen's views once, by id, in the inflated root and keeps them as final
 * fields. A view model handed in through the generic setVariable goes to setViewModel, which tells
 * property listeners of the change. No expression is ever evaluated, so the binding's own rebind
 * does nothing.
 */
package com.alnonor.android.feature.home.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.alnonor.android.feature.home.HomeScreenViewModel;
import com.alnonor.android.feature.home.R;
import com.alnonor.android.uikit.composite.bottomBar.SbtBottomBar;
import com.alnonor.android.uikit.composite.navigationBar.SbtNavigationBar;
import com.alnonor.android.uikit.composite.regulatoryStrip.RegulatoryStripView;

import unnamed.BR;

/**
 * Binding for fragment_home_screen: the fragment drives its views from the view model's
 * properties itself, so only the views and the view model are held.
 */
public class FragmentHomeScreenBinding extends ViewDataBinding {

    public final DrawerLayout drawerLayout;

    public final SbtNavigationBar navigationBar;

    public final TextView ribbon;

    public final RegulatoryStripView homeRegulatoryStrip;

    public final FrameLayout containerHome;

    public final SbtBottomBar sbtBottomBar;

    @Nullable
    public HomeScreenViewModel mViewModel;

    public FragmentHomeScreenBinding(@Nullable Object bindingComponent, View root) {
        // The 0 tells the base class there are no observable fields to track.
        super(bindingComponent, root, 0);
        this.drawerLayout = root.findViewById(R.id.drawer_layout);
        this.navigationBar = root.findViewById(R.id.navigation_bar);
        this.ribbon = root.findViewById(R.id.ribbon);
        this.homeRegulatoryStrip = root.findViewById(R.id.home_regulatory_strip);
        this.containerHome = root.findViewById(R.id.container_home);
        this.sbtBottomBar = root.findViewById(R.id.sbt_bottom_bar);
    }

    @Nullable
    public HomeScreenViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Only listeners are notified. No rebind is requested, since executeBindings has nothing to
     * apply.
     */
    public void setViewModel(@Nullable HomeScreenViewModel viewModel) {
        this.mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the viewModel id is taken. Any other id returns false so the caller knows it was
        // refused. A non-null value of another type throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((HomeScreenViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false: with nothing bound there is never pending work.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable was registered, so no change is handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}

package com.alnonor.android.feature.eventdetails.databinding;

import android.view.View;
import android.widget.FrameLayout;
import com.alnonor.android.uikit.composite.loadingScreen.SbtLoadingScreen;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alnonor.android.feature.eventdetails.R;

/**
 * Binding for fragment_event_details: the container of the shared web view and the native loading
 * screen over it. The fragment drives its views, so nothing is bound.
 */
public class FragmentEventDetailsBinding extends ViewDataBinding {

    public final FrameLayout container;

    public final SbtLoadingScreen loadingScreen;

    public FragmentEventDetailsBinding(@Nullable Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.container = root.findViewById(R.id.event_details_container);
        this.loadingScreen = root.findViewById(R.id.event_details_loading_screen);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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

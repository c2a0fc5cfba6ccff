package com.alnonor.android.feature.webview.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alnonor.android.R;
import com.alnonor.android.uikit.composite.loadingScreen.SbtLoadingScreen;

/**
 * Binding for fragment_web_view: the container the shared web view goes in and the native loading
 * screen over it. The fragment drives both, so nothing is bound.
 */
public class FragmentWebViewBinding extends ViewDataBinding {

    public final FrameLayout container;

    public final SbtLoadingScreen loadingScreen;

    public FragmentWebViewBinding(@Nullable Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.container = root.findViewById(R.id.web_view_container);
        this.loadingScreen = root.findViewById(R.id.web_view_loading_screen);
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

/*
 * Turns a layout id and its inflated root view into that layout's binding. The layout id is first
 * turned into a local number through LAYOUT_ID_MAP. The switch then picks the binding class by
 * that number, after the root's tag has been checked. A layout id not in the map gives null. Only
 * the single-view getDataBinder builds anything: the multi-view form and getLayoutId answer null
 * and 0 for any input.
 */
package com.alnonor.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alnonor.android.feature.balance.databinding.FragmentDialogBalanceBreakdownBinding;

import unnamed.FragmentSettingsBinding;

/**
 * Maps the balance breakdown's and the settings screen's layouts to their bindings. The root
 * view's tag must be "layout/<name>_0".
 */
public class AccountDataBinderMapper extends DataBinderMapper {
    public static final int LAYOUT_FRAGMENTDIALOGBALANCEBREAKDOWN = 1;

    public static final int LAYOUT_FRAGMENTSETTINGS = 2;

    /**
     * SparseIntArray.get answers 0 for a missing key, and the local numbers here are 1 and 2, so 0
     * always means the layout is not one of these two.
     */
    public static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(2);

    static {
        LAYOUT_ID_MAP.put(R.layout.fragment_dialog_balance_breakdown, LAYOUT_FRAGMENTDIALOGBALANCEBREAKDOWN);
        LAYOUT_ID_MAP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTDIALOGBALANCEBREAKDOWN: {
                    if ("layout/fragment_dialog_balance_breakdown_0".equals(tag)) {
                        return new FragmentDialogBalanceBreakdownBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dialog_balance_breakdown is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSETTINGS: {
                    // Example: a fragment_settings root tagged "layout/fragment_settings_0" gets a
                    // FragmentSettingsBinding. A tag of "layout/fragment_settings_1", or any tag
                    // that is not a String, fails equals and throws.
                    if ("layout/fragment_settings_0".equals(tag)) {
                        return new FragmentSettingsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Local binding id 0 names _all and 1 names viewModel; any other id gives null.
        return localId == 0 ? "_all" : localId == 1 ? "viewModel" : null;
    }
}

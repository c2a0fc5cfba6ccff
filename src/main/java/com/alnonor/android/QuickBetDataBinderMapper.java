/*
 * Builds the binding for the one quick bet layout from a layout id and its root view, and returns
 * null for any other id. The remaining overrides return null, 0 or a fixed name.
 */
package com.alnonor.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alnonor.android.feature.quickbet.databinding.FragmentQuickBetDialogBinding;

/**
 * Maps the quick bet dialog's layout to its binding. The root view's tag must be "layout/<name>_0".
 */
public class QuickBetDataBinderMapper extends DataBinderMapper {
    public static final int LAYOUT_FRAGMENTQUICKBETDIALOG = 1;

    public static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(1);

    static {
        LAYOUT_ID_MAP.put(R.layout.fragment_quick_bet_dialog, LAYOUT_FRAGMENTQUICKBETDIALOG);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The local number is compared directly with 1 rather than tested for > 0. A missing key
        // reads as 0 and fails the test.
        if (LAYOUT_ID_MAP.get(layoutId) == LAYOUT_FRAGMENTQUICKBETDIALOG) {
            final Object tag = view.getTag();
            // There is no separate null-tag check: a null tag fails equals and throws
            // IllegalArgumentException with "Received: null".
            if ("layout/fragment_quick_bet_dialog_0".equals(tag)) {
                return new FragmentQuickBetDialogBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_quick_bet_dialog is invalid. Received: " + tag);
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
        return localId == 1 ? "viewModel" : localId == 0 ? "_all" : null;
    }
}

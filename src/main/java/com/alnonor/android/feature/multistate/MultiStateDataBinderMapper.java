/*
 * Creates the data binding for an inflated root of either multi-state layout, choosing the binding
 * class by the root's tag; any other layout id gives null.
 */
package com.alnonor.android.feature.multistate;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alnonor.android.feature.multistate.databinding.FragmentMultiStateLocationBlockBinding;
import com.alnonor.android.feature.multistate.databinding.FragmentMultiStateSelectorBinding;

/**
 * Maps the multi-state feature's layouts (location block, state selector) to their bindings. The
 * root view's tag must be "layout/<name>_0".
 */
public class MultiStateDataBinderMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_multi_state_location_block || layoutId == R.layout.fragment_multi_state_selector) {
            final Object tag = view.getTag();
            // A missing tag throws. The tag alone picks the binding, so either known tag is
            // accepted for either of the two layout ids.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if ("layout/fragment_multi_state_location_block_0".equals(tag)) {
                return new FragmentMultiStateLocationBlockBinding(component, view);
            }
            if ("layout/fragment_multi_state_selector_0".equals(tag)) {
                return new FragmentMultiStateSelectorBinding(component, view);
            }
            // Any other tag, such as one ending in _1, fails here.
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Layouts with several roots are not mapped.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Reverse lookup from tag to layout id is not supported, and 0 is returned.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // BR ids: 0 is _all, 1 is viewModel, and any other id gives null.
        return localId == 1 ? "viewModel" : localId == 0 ? "_all" : null;
    }
}

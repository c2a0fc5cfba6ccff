/*
 * Resolves a layout id and its root view to the binding of one of three layouts. LAYOUT_ID_MAP
 * turns the layout id into a local number from 1 to 3. A root without a tag is rejected, and the
 * switch builds a binding only if the tag matches the layout it picked. Ids outside the map return
 * null, as do the multi-view form and unknown binding ids.
 */
package com.alnonor.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alnonor.android.feature.eventdetails.databinding.FragmentEventDetailsBinding;
import com.alnonor.android.feature.registration.databinding.FragmentRegistrationBinding;

import unnamed.FragmentBetslipBinding;

/**
 * Maps the layouts of the screens in web views (betslip, event details, registration) to their
 * bindings. The root view's tag must be "layout/<name>_0".
 */
public class WebFeaturesDataBinderMapper extends DataBinderMapper {
    public static final int LAYOUT_FRAGMENTBETSLIP = 1;

    public static final int LAYOUT_FRAGMENTEVENTDETAILS = 2;

    public static final int LAYOUT_FRAGMENTREGISTRATION = 3;

    /**
     * A layout id missing here reads as 0 and ends in null, with no tag check.
     */
    public static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(3);

    static {
        LAYOUT_ID_MAP.put(R.layout.fragment_betslip, LAYOUT_FRAGMENTBETSLIP);
        LAYOUT_ID_MAP.put(R.layout.fragment_event_details, LAYOUT_FRAGMENTEVENTDETAILS);
        LAYOUT_ID_MAP.put(R.layout.fragment_registration, LAYOUT_FRAGMENTREGISTRATION);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A null tag throws here, so the cases below only compare strings.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTBETSLIP: {
                    // Example: R.layout.fragment_event_details maps to 2, so its root must be
                    // tagged "layout/fragment_event_details_0". Tagged
                    // "layout/fragment_betslip_0", it throws instead of building either binding.
                    if ("layout/fragment_betslip_0".equals(tag)) {
                        return new FragmentBetslipBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_betslip is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTEVENTDETAILS: {
                    if ("layout/fragment_event_details_0".equals(tag)) {
                        return new FragmentEventDetailsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_event_details is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTREGISTRATION: {
                    if ("layout/fragment_registration_0".equals(tag)) {
                        return new FragmentRegistrationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_registration is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The array form returns null whatever the views and id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only 1 (viewModel) and 0 (_all) are named; any other id gives null.
        return localId == 1 ? "viewModel" : localId == 0 ? "_all" : null;
    }
}

/*
 * Resolves a layout id and its root view to the binding of one of seven layouts. LAYOUT_ID_MAP
 * turns the layout id into a local number from 1 to 7. A root without a tag is rejected before the
 * switch. In the switch, the root's tag must equal "layout/<name>_0" for the matched layout, or an
 * IllegalArgumentException is thrown. Ids not in the map return null. The multi-view form,
 * getLayoutId and convertBrIdToString return fixed answers.
 */
package com.alnonor.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alnonor.android.feature.landing.databinding.FragmentLandingBinding;
import com.alnonor.android.feature.lastlogininformation.databinding.FragmentLastLoginInformationBinding;
import com.alnonor.android.feature.noconnection.databinding.FragmentNoConnectionBinding;
import com.alnonor.android.feature.undermaintenance.databinding.FragmentUnderMaintenanceBinding;

import unnamed.FragmentSplashBinding;
import unnamed.FragmentUpdateForceBinding;
import unnamed.FragmentUpdateSoftBinding;

/**
 * Maps the start screens' layouts (splash, no connection, maintenance, update, landing) and the
 * last login information screen's to their bindings. The root view's tag must be "layout/<name>_0".
 */
public class StartDataBinderMapper extends DataBinderMapper {
    public static final int LAYOUT_FRAGMENTSPLASH = 1;

    public static final int LAYOUT_FRAGMENTNOCONNECTION = 2;

    public static final int LAYOUT_FRAGMENTUNDERMAINTENANCE = 3;

    public static final int LAYOUT_FRAGMENTUPDATEFORCE = 4;

    public static final int LAYOUT_FRAGMENTUPDATESOFT = 5;

    public static final int LAYOUT_FRAGMENTLANDING = 6;

    public static final int LAYOUT_FRAGMENTLASTLOGININFORMATION = 7;

    /**
     * Holds local numbers 1 to 7 only, so a get that answers 0 means the layout id is not handled
     * here.
     */
    public static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(7);

    static {
        LAYOUT_ID_MAP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
        LAYOUT_ID_MAP.put(R.layout.fragment_no_connection, LAYOUT_FRAGMENTNOCONNECTION);
        LAYOUT_ID_MAP.put(R.layout.fragment_under_maintenance, LAYOUT_FRAGMENTUNDERMAINTENANCE);
        LAYOUT_ID_MAP.put(R.layout.fragment_update_force, LAYOUT_FRAGMENTUPDATEFORCE);
        LAYOUT_ID_MAP.put(R.layout.fragment_update_soft, LAYOUT_FRAGMENTUPDATESOFT);
        LAYOUT_ID_MAP.put(R.layout.fragment_landing, LAYOUT_FRAGMENTLANDING);
        LAYOUT_ID_MAP.put(R.layout.fragment_last_login_information, LAYOUT_FRAGMENTLASTLOGININFORMATION);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.fragment_update_soft maps to 5, which selects
        // LAYOUT_FRAGMENTUPDATESOFT. There the root must be tagged "layout/fragment_update_soft_0"
        // to get a FragmentUpdateSoftBinding.
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        // Only layouts absent from the map give 0; they skip the tag checks and return null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A null tag fails here with a RuntimeException before any layout is matched. A wrong
            // non-null tag fails later with an IllegalArgumentException.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each local number needs its own case. A number put in the map with no case here
            // passes the > 0 test, matches nothing and returns null.
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTSPLASH: {
                    if ("layout/fragment_splash_0".equals(tag)) {
                        return new FragmentSplashBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTNOCONNECTION: {
                    if ("layout/fragment_no_connection_0".equals(tag)) {
                        return new FragmentNoConnectionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_no_connection is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTUNDERMAINTENANCE: {
                    if ("layout/fragment_under_maintenance_0".equals(tag)) {
                        return new FragmentUnderMaintenanceBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_under_maintenance is invalid. Received: " + tag);
                }
                // The forced and soft update layouts have separate numbers and tags. A root
                // inflated from one but passed with the other's layout id throws, since its tag
                // names the other layout.
                case LAYOUT_FRAGMENTUPDATEFORCE: {
                    if ("layout/fragment_update_force_0".equals(tag)) {
                        return new FragmentUpdateForceBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_update_force is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTUPDATESOFT: {
                    if ("layout/fragment_update_soft_0".equals(tag)) {
                        return new FragmentUpdateSoftBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_update_soft is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTLANDING: {
                    if ("layout/fragment_landing_0".equals(tag)) {
                        return new FragmentLandingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_landing is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTLASTLOGININFORMATION: {
                    if ("layout/fragment_last_login_information_0".equals(tag)) {
                        return new FragmentLastLoginInformationBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_last_login_information is invalid. Received: " + tag);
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
        // No tag is mapped back to a layout id; every tag gives 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only local ids 1 (viewModel) and 0 (_all) have names; others give null.
        return localId == 1 ? "viewModel" : localId == 0 ? "_all" : null;
    }
}

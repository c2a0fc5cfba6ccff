/*
 * Resolves a layout id and its root view to the binding of one of three layouts. LAYOUT_ID_MAP
 * turns the layout id into a local number from 1 to 3. A number above 0 leads to a null-tag check,
 * then to the switch, where the tag must equal the expected string before the binding is built. An
 * id not in the map falls through to null. The multi-view getDataBinder and getLayoutId return
 * null and 0 for every argument.
 */
package com.alnonor.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alnonor.android.feature.home.databinding.FragmentHomeScreenBinding;
import com.alnonor.android.feature.home.databinding.FragmentNavigationDrawerBinding;
import com.alnonor.android.feature.webview.databinding.FragmentWebViewBinding;

/**
 * Maps the home shell's layouts (home screen, drawer) and the web content's to their bindings. The
 * root view's tag must be "layout/<name>_0".
 */
public class HomeDataBinderMapper extends DataBinderMapper {
    public static final int LAYOUT_FRAGMENTHOMESCREEN = 1;

    public static final int LAYOUT_FRAGMENTNAVIGATIONDRAWER = 2;

    public static final int LAYOUT_FRAGMENTWEBVIEW = 3;

    /**
     * Adding a layout needs a constant, an entry here and a case below. An entry with no case
     * passes the > 0 test, matches no case and returns null.
     */
    public static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(3);

    static {
        LAYOUT_ID_MAP.put(R.layout.fragment_home_screen, LAYOUT_FRAGMENTHOMESCREEN);
        LAYOUT_ID_MAP.put(R.layout.fragment_navigation_drawer, LAYOUT_FRAGMENTNAVIGATIONDRAWER);
        LAYOUT_ID_MAP.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A missing tag is rejected before the switch, so each case only has to compare
                // strings.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_FRAGMENTHOMESCREEN: {
                    // A tag that is not a String, or a String naming another layout, fails equals
                    // and ends in an IllegalArgumentException that names the tag.
                    if ("layout/fragment_home_screen_0".equals(tag)) {
                        return new FragmentHomeScreenBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home_screen is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTNAVIGATIONDRAWER: {
                    if ("layout/fragment_navigation_drawer_0".equals(tag)) {
                        return new FragmentNavigationDrawerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_navigation_drawer is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTWEBVIEW: {
                    if ("layout/fragment_web_view_0".equals(tag)) {
                        return new FragmentWebViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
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
        // Id 1 names viewModel and 0 names _all. The checks run in the other order than in
        // AccountDataBinderMapper, with the same results; any other id gives null.
        return localId == 1 ? "viewModel" : localId == 0 ? "_all" : null;
    }
}

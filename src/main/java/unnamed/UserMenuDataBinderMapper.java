/*
 * Data-binding mapper for two user menu layouts. A resource layout id is turned into a local
 * constant through LAYOUT_ID_LOOKUP. The view's tag must then equal that layout's expected tag
 * string before a binding is built. Tag strings map back to resource ids through LayoutIdLookup.
 * Binding variable ids become names through VariableNameLookup, and the base adapters mapper is
 * reported as the one dependency.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alnonor.android.feature.usermenu.databinding.FragmentUserMenuBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserMenuDataBinderMapper extends DataBinderMapper {
  public static final int LAYOUT_FRAGMENT_USER_MENU = 1;

  public static final int LAYOUT_FRAGMENT_USER_MENU_DETAILS = 2;

  /**
   * SparseIntArray.get returns 0 for unknown keys, which is why the local constants start at 1 and
   * callers test for a value above 0.
   */
  public static final SparseIntArray LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_menu, LAYOUT_FRAGMENT_USER_MENU);
    LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_menu_details, LAYOUT_FRAGMENT_USER_MENU_DETAILS);
  }

  public static class VariableNameLookup {
    public static final SparseArray<String> ID_TO_NAME = new SparseArray<>(2);

    static {
      ID_TO_NAME.put(0, "_all");
      ID_TO_NAME.put(1, "viewModel");
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int id) {
    int localizedLayoutId = LAYOUT_ID_LOOKUP.get(id);
    // An unregistered id gives 0 here and falls through to the null return without touching the
    // view.
    if (localizedLayoutId > 0) {
      // A known layout with an untagged view is rejected with a RuntimeException rather than
      // returning null.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_FRAGMENT_USER_MENU: {
          // The tag is compared with equals against the literal, so a non-String tag or a
          // different suffix such as "layout/fragment_user_menu_1" reaches the
          // IllegalArgumentException.
          if ("layout/fragment_user_menu_0".equals(tag)) {
            return new FragmentUserMenuBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_menu is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENT_USER_MENU_DETAILS: {
          if ("layout/fragment_user_menu_details_0".equals(tag)) {
            return new FragmentUserMenuDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_menu_details is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is only read when at
    // least one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown one, for example "layout/other_0", produce 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.NAME_TO_ID.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localizedLayoutId) {
    // SparseArray.get returns null for absent keys, so any id other than 0 or 1 yields null.
    return VariableNameLookup.ID_TO_NAME.get(localizedLayoutId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The user menu's layouts depend on the base adapters only.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class LayoutIdLookup {
    public static final HashMap<String, Integer> NAME_TO_ID = new HashMap<>(2);

    static {
      NAME_TO_ID.put("layout/fragment_user_menu_0", R.layout.fragment_user_menu);
      NAME_TO_ID.put("layout/fragment_user_menu_details_0", R.layout.fragment_user_menu_details);
    }
  }
}

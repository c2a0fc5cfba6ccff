/*
 * Maps the single data-bound layout, fragment_sportsbook, to its generated binding class. A layout
 * resource id is first translated to a small local constant through a lookup table. The root
 * view's tag is then checked against the expected layout tag before SportsbookBindingImpl is
 * created. The inner tables turn tags back into layout ids and binding ids into property names,
 * and the base adapters mapper is reported as a dependency.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SportsbookDataBinderMapper extends DataBinderMapper {
  /**
   * The local id must stay above 0, because the lookup returns 0 for layouts it does not know.
   */
  public static final int LAYOUT_FRAGMENT_SPORTSBOOK = 1;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sportsbook, LAYOUT_FRAGMENT_SPORTSBOOK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is not one of this mapper's layouts, so null is returned without
    // reading the tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENT_SPORTSBOOK: {
          // The tag must match exactly; any other tag throws IllegalArgumentException instead of
          // returning null.
          if("layout/fragment_sportsbook_0".equals(tag)) {
            return new SportsbookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sportsbook is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, final View[] view, final int layoutId) {
    // For a view array, only the first view's tag is checked. This mapper never builds a binding
    // from an array: it returns null, or throws when that tag is missing.
    if(view == null || view.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, like an unknown one, maps to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids that are not in the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Binding id 0 is the "_all" entry and id 1 is the viewModel property.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // This tag string must equal the one checked in getDataBinder, or the lookups disagree.
      sKeys.put("layout/fragment_sportsbook_0", R.layout.fragment_sportsbook);
    }
  }
}

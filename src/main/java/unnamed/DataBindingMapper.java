/*
 * Registers this module with the data binding library and lists the mappers it depends on. Its own
 * tables are empty, so both getDataBinder overloads return null, and getLayoutId returns 0 for
 * every tag. convertBrIdToString knows only id 0. collectDependencies supplies the other mappers,
 * in a fixed order.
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

public class DataBindingMapper extends DataBinderMapper {

  public static final SparseIntArray EMPTY_VIEW_IDS = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int lcid) {
    // SparseIntArray.get returns 0 for a missing key. EMPTY_VIEW_IDS has no entries, so this
    // condition is false and the tag check never runs.
    if (EMPTY_VIEW_IDS.get(lcid) > 0) {
      Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int lcid) {
    // A null or empty array returns early, before views[0] would be read.
    if (views == null || views.length == 0) {
      return null;
    }
    int minVid = EMPTY_VIEW_IDS.get(lcid);
    if (minVid > 0) {
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = DataBindingMapper.LayoutIdLookup.layoutIds.get(tag);
    // A tag that is not in the map gives 0 rather than unboxing null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int layoutId) {
    // keysById holds only 0 → "_all", so SparseArray.get returns null for any other id.
    return DataBindingMapper.TagLookup.keysById.get(layoutId);
  }

  public static class TagLookup {

    public static final SparseArray<String> keysById = new SparseArray<>(1);

    static {
      keysById.put(0, "_all");
    }
  }

  public static class LayoutIdLookup {

    public static final HashMap<String, Integer> layoutIds =
        new HashMap<>(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers are returned in this fixed order: the library's base adapters, then the user menu
    // module's and the location feature's.
    ArrayList<DataBinderMapper> mappers = new ArrayList<>(3);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new UserMenuDataBinderMapper());
    mappers.add(new LocationBindingMapper());
    return mappers;
  }
}

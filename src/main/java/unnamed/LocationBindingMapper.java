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

public class LocationBindingMapper extends DataBinderMapper {

   public static final int LAYOUT_BLOCK_LOCATION = 1;
   public static final int LAYOUT_FINDING_LOCATION = 2;
   /**
    * SparseIntArray.get returns 0 for a missing key, so 0 means the layout is not one of these
    * two.
    */
   public static final SparseIntArray INTERNAL_LAYOUT_IDS = new SparseIntArray(2);

   static {
      // The block and finding location screens join with the geolocation feature.
      // INTERNAL_LAYOUT_IDS.put(R.layout.fragment_block_location, 1);
      // INTERNAL_LAYOUT_IDS.put(R.layout.fragment_finding_location, 2);
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
      Object tag;
      int internalId = INTERNAL_LAYOUT_IDS.get(layoutId);
      if (internalId > 0) {
         tag = view.getTag();
         if (tag == null) {
            throw new RuntimeException("view must have a tag");
         } else {
            switch(internalId) {
            // case 1:
            //    // The tag must match this exact string, which is also a key in layoutIds; any other
            //    // tag throws.
            //    if ("layout/fragment_block_location_0".equals(tag)) {
            //       return new FragmentBlockLocationBindingImpl(bindingComponent, view);
            //    }
            //
            //    throw new IllegalArgumentException("The tag for fragment_block_location is invalid. Received: " + tag);
            // case 2:
            //    if ("layout/fragment_finding_location_0".equals(tag)) {
            //       return new FragmentFindingLocationBindingImpl(bindingComponent, view);
            //    }
            //
            //    throw new IllegalArgumentException("The tag for fragment_finding_location is invalid. Received: " + tag);
            // This cannot be reached while the table holds only ids 1 and 2.
            default:
               return null;
            }
         }
      } else {
         return null;
      }
   }

   @Override
   public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
      // No binding is ever built from several views: this only checks that the first view has a
      // tag, then returns null.
      if (views != null && views.length != 0) {
         int internalId = INTERNAL_LAYOUT_IDS.get(layoutId);
         if (internalId > 0) {
            Object tag = views[0].getTag();
            if (tag == null) {
               throw new RuntimeException("view must have a tag");
            }
         }
      }

      return null;
   }

   @Override
   public int getLayoutId(String tag) {
      // A null or unknown tag yields 0, the same value used for "not found" above.
      if (tag == null) {
         return 0;
      } else {
         Integer tmpVal = (LayoutIdLookup.layoutIds).get(tag);
         return tmpVal != null ? tmpVal : 0;
      }
   }

   @Override
   public String convertBrIdToString(int localId) {
      // Index 0 is "_all" and 1 is "viewModel"; any other index returns null.
      return VariableNameLookup.variableNames.get(localId);
   }

   @Override
   public List<DataBinderMapper> collectDependencies() {
      // The location layouts depend on the base adapters only.
      ArrayList<DataBinderMapper> result = new ArrayList<>(4);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return result;
   }

   public static class LayoutIdLookup {

      /**
       * These keys must match the tag strings checked when the bindings are built.
       */
      public static final HashMap<String, Integer> layoutIds = new HashMap<>(2);

      static {
         // layoutIds.put("layout/fragment_block_location_0", R.layout.fragment_block_location);
         // layoutIds.put("layout/fragment_finding_location_0", R.layout.fragment_finding_location);
      }
   }

   public static class VariableNameLookup {

      public static final SparseArray<String> variableNames = new SparseArray<>(2);

      static {
         variableNames.put(0, "_all");
         variableNames.put(1, "viewModel");
      }
   }
}

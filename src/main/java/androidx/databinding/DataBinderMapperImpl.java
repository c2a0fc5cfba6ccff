package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: it merges the binding mappers of the modules in the build.
 * A module's mapper is added here when its bound layouts come into the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper(new com.alnonor.android.StartDataBinderMapper());
        addMapper(new unnamed.DataBinderMapperImpl());
        addMapper(new unnamed.SportsbookDataBinderMapper());
        addMapper(new com.alnonor.android.QuickBetDataBinderMapper());
        addMapper(new com.alnonor.android.feature.multistate.MultiStateDataBinderMapper());
        addMapper(new com.alnonor.android.HomeDataBinderMapper());
        addMapper(new com.alnonor.android.WebFeaturesDataBinderMapper());
        // The user menu's mapper and the location feature's come with it.
        addMapper(new unnamed.DataBindingMapper());
        addMapper(new com.alnonor.android.AccountDataBinderMapper());
    }
}

package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Loads data of type {@code Data} for models of type {@code Model}.
 *
 * @param <Model> The type of the model.
 * @param <Data>  The type of data that can be obtained for the given model.
 */
public interface ModelLoader<Model, Data> {

    /**
     * Holds the key identifying the source of the data, alternate keys for the same data
     * and the {@link vv} that fetches it.
     */
    class LoadData<Data> {
        /**
         * Never reassigned. With the single-key constructor this is the shared immutable empty
         * list.
         */
        public final List<lv> alternateKeys;
        public final lv sourceKey;
        public final vv<Data> fetcher;

        public LoadData(@k0 lv sourceKey, @k0 vv<Data> fetcher) {
            // Single-key form with no alternate keys; adding to alternateKeys afterwards throws.
            this(sourceKey, Collections.<lv>emptyList(), fetcher);
        }

        /**
         * Every argument goes through c50.a before it is stored.
         */
        public LoadData(@k0 lv sourceKey, @k0 List<lv> alternateKeys,
                        @k0 vv<Data> fetcher) {
            this.sourceKey = c50.a(sourceKey);
            this.alternateKeys = (List<lv>) c50.a((Object) alternateKeys);
            this.fetcher = c50.a(fetcher);
        }
    }

    /**
     * Returns a {@link LoadData} for the given model, or null if none can be built.
     */
    @l0
    LoadData<Data> buildLoadData(
            @k0 Model model,
            int width,
            int height,
            @k0 ov options);

    /**
     * Returns true if this loader is capable of obtaining data for the given model.
     * @param model The model to obtain data for.
     */
    boolean handles(@k0 Model model);
}

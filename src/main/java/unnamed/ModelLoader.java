package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.Preconditions;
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
     * and the {@link DataFetcher} that fetches it.
     */
    class LoadData<Data> {
        /**
         * Never reassigned. With the single-key constructor this is the shared immutable empty
         * list.
         */
        public final List<Key> alternateKeys;
        public final Key sourceKey;
        public final DataFetcher<Data> fetcher;

        public LoadData(@NonNull Key sourceKey, @NonNull DataFetcher<Data> fetcher) {
            // Single-key form with no alternate keys; adding to alternateKeys afterwards throws.
            this(sourceKey, Collections.<Key>emptyList(), fetcher);
        }

        /**
         * Every argument goes through c50.a before it is stored.
         */
        public LoadData(@NonNull Key sourceKey, @NonNull List<Key> alternateKeys,
                        @NonNull DataFetcher<Data> fetcher) {
            this.sourceKey = Preconditions.checkNotNull(sourceKey);
            this.alternateKeys = (List<Key>) Preconditions.checkNotNull((Object) alternateKeys);
            this.fetcher = Preconditions.checkNotNull(fetcher);
        }
    }

    /**
     * Returns a {@link LoadData} for the given model, or null if none can be built.
     */
    @Nullable
    LoadData<Data> buildLoadData(
            @NonNull Model model,
            int width,
            int height,
            @NonNull Options options);

    /**
     * Returns true if this loader is capable of obtaining data for the given model.
     * @param model The model to obtain data for.
     */
    boolean handles(@NonNull Model model);
}

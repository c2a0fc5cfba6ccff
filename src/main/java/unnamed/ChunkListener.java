/*
 * Declares a request for a number of chunks together with a callback that takes an index and a
 * Scheduler.Worker.
 */
package unnamed;

import io.reactivex.Scheduler;
import io.reactivex.annotations.NonNull;

public interface ChunkListener {
    void createChunks(int count, @NonNull ChunkCallback callback);

    public interface ChunkCallback {
        void onChunk(int index, @NonNull Scheduler.Worker chunk);
    }
}

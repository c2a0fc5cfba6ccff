package unnamed;

/**
 * Chunks are reported through ChunkCallback.onChunk, each paired with an int index.
 */
public interface ChunkListener {
    void createChunks(int count, @m45 ChunkCallback callback);

    public interface ChunkCallback {
        void onChunk(int index, @m45 u35.c chunk);
    }
}

package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.io.File;

/** Interface for a disk cache that stores files under keys */
public interface DiskCache {

  /**
   * Returns the cached file for the given key, or {@code null}.
   *
   * @param key A key used to cache the file.
   */
  @Nullable
  File get(Key2 key);

  /**
   * Writes the data for the given key into the cache using the given {@link DiskCache.Writer}.
   *
   * @param key The key to cache the file under.
   * @param writer An interface that will write data to the given temporary file.
   */
  void put(Key2 key, DiskCache.Writer writer);

  /**
   * Delete the cached file with the given key.
   *
   * @param key The key of the file to remove from the cache.
   */
  void delete(Key2 key);

  /** Removes all entries from the cache. */
  void clear();

  /** Writes data to a file handed out by the cache. */
  interface Writer {

    /**
     * Called to write data to the given file.
     *
     * @param file A File provided by the cache.
     */
    boolean write(@NonNull File file);
  }

  /** Creates disk cache instances. */
  interface DiskCacheFactory {
    /**
     * Disk cache size in bytes (250 MB).
     */
    int MAX_SIZE = 250 * 1024 * 1024;

    /**
     * Name of the disk cache directory.
     */
    String DIRECTORY_NAME = "image_manager_disk_cache";

    /** Returns a new disk cache, or {@code null} if no disk cache could be created. */
    @Nullable
    DiskCache create();
  }
}

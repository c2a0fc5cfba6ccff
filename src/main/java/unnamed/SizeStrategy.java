/*
 * Pools bitmaps keyed only by the integer size e50.a computes, so a request can reuse any pooled
 * bitmap whose size lies between the requested size and eight times it. groupedMap holds the
 * bitmaps for each size key, while sortedSizes counts how many are pooled at each size. Adds, hits
 * and removeLast each update both maps, so ceiling lookups only see sizes that still have bitmaps.
 * Keys are Entry objects drawn from and returned to KeyPool.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.PrettyPrintTreeMap;

import java.util.NavigableMap;

@p0(19)
public final class SizeStrategy implements tx {
    public static final int MAX_SIZE_MULTIPLE = 8;
    public final KeyPool keyPool = new KeyPool();
    public final px<Entry, Bitmap> groupedMap = new px<>();
    public final NavigableMap<Integer, Integer> sortedSizes = new PrettyPrintTreeMap<>();

    @Override
    public void a(Bitmap bitmap) {
        int size = e50.a(bitmap);
        Entry key = this.keyPool.get(size);
        this.groupedMap.a(key, bitmap);
        Integer current = this.sortedSizes.get(key.size);
        this.sortedSizes.put(key.size, current != null ? current + 1 : 1);
    }

    @Override
    @l0
    public Bitmap a(int width, int height, Bitmap.Config config) {
        int size = e50.a(width, height, config);
        Entry key = this.keyPool.get(size);
        // ceilingKey finds the smallest pooled size at least as large as the request. Asking for
        // 100 with 150 and 900 pooled picks 150, since 150 ≤ 800. With only 900 pooled, the key
        // stays at 100.
        Integer possibleSize = this.sortedSizes.ceilingKey(size);
        if (possibleSize != null && possibleSize != size && possibleSize <= size * 8) {
            // The requested-size key goes back to the pool before a key for the larger size is
            // taken.
            this.keyPool.a(key);
            key = this.keyPool.get(possibleSize);
        }

        Bitmap result = this.groupedMap.a(key);
        if (result != null) {
            // reconfigure reuses the existing allocation for the new dimensions and config, so
            // only pooled sizes no smaller than the request are chosen.
            result.reconfigure(width, height, config);
            this.decrementSortedSize(possibleSize);
        }

        return result;
    }

    @Override
    @l0
    public Bitmap removeLast() {
        Bitmap removed = this.groupedMap.a();
        if (removed != null) {
            this.decrementSortedSize(e50.a(removed));
        }

        return removed;
    }

    private void decrementSortedSize(Integer size) {
        Integer current = this.sortedSizes.get(size);
        // A count of 1 removes the size entirely, so ceilingKey never offers a size with no
        // bitmaps left; the size must already be present in the map.
        if (current == 1) {
            this.sortedSizes.remove(size);
        } else {
            this.sortedSizes.put(size, current - 1);
        }

    }

    @Override
    public String b(int width, int height, Bitmap.Config config) {
        return formatSize(e50.a(width, height, config));
    }

    @Override
    public String c(Bitmap bitmap) {
        return getBitmapKey(bitmap);
    }

    @Override
    public int b(Bitmap bitmap) {
        return e50.a(bitmap);
    }

    @Override
    public String toString() {
        return StringUtils.newBuilder("SizeStrategy:\n  ").append(this.groupedMap).append("\n  SortedSizes").append(this.sortedSizes).toString();
    }

    public static String getBitmapKey(Bitmap bitmap) {
        return formatSize(e50.a(bitmap));
    }

    public static String formatSize(int size) {
        return StringUtils.concat("[", size, "]");
    }

    /**
     * Equality and hash use only size, so any Entry with the same size reaches the same group in
     * groupedMap.
     */
    @z0
    public static final class Entry implements ux {
        public final KeyPool pool;
        public int size;

        public Entry(KeyPool pool) {
            this.pool = pool;
        }

        public void setSize(int size) {
            this.size = size;
        }

        @Override
        public void a() {
            this.pool.a(this);
        }

        @Override
        public boolean equals(Object o) {
            boolean equal;
            if (o instanceof Entry) {
                Entry other = (Entry)o;
                equal = this.size == other.size;
            } else {
                equal = false;
            }

            return equal;
        }

        @Override
        public int hashCode() {
            return this.size;
        }

        @Override
        public String toString() {
            return SizeStrategy.formatSize(this.size);
        }
    }

    @z0
    public static class KeyPool extends lx<Entry> {
        @Override
        public Entry a() {
            return new Entry(this);
        }

        /**
         * The Entry supplied by the base pool's b() has its size overwritten here, so a key's size
         * holds only until the key is handed back through a().
         */
        public Entry get(int size) {
            Entry result = super.b();
            result.setSize(size);
            return result;
        }
    }
}

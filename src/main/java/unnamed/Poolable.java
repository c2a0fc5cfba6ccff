package unnamed;

/** Written for ObjectPool, whose elements it bounds; Glide keeps its own package-private. */
public interface Poolable {
}

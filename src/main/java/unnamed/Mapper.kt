package unnamed

/** Maps a value of one type to another. */
abstract class Mapper<F, T> {
    abstract fun map(from: F): T
}

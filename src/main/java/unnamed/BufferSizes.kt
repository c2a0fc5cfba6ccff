/*
 * Shared buffer sizes of 512, 4096 and 8192 bytes, each derived from the smallest.
 */
package unnamed

object BufferSizes {
    const val SMALL_BUFFER = 512
    const val MEDIUM_BUFFER = SMALL_BUFFER * 8
    const val LARGE_BUFFER = SMALL_BUFFER * 16
}

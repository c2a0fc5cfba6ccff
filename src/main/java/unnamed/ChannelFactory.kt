package unnamed

/**
 * Creates a channel with the specified buffer capacity (or without a buffer by default).
 *
 * @param capacity a positive buffer capacity, or one of `0`, `-1` and [Int.MAX_VALUE].
 */
public fun <E> createChannel(capacity: Int = 0): ChannelBase<E> =
        when (capacity) {
            // 0 gives no buffer, MAX_VALUE an unlimited one and -1 a conflated one. Any other
            // value is the fixed buffer size.
            0 -> RendezvousChannel()
            Int.MAX_VALUE -> UnlimitedChannel()
            -1 -> ConflatedChannel()
            else -> BufferedChannel(capacity)
        }

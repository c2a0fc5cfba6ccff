package unnamed

/**
 * Each property reads the JSON key of the same name.
 */
abstract class ChannelData<T>(
        @JsonKey("data") val data: List<T>,
        @JsonKey("channel") val channel: String,
        @JsonKey("subChannel") val subChannel: List<String>
)

/*
 * Abstract Gson-mapped base: a typed item list plus channel and sub-channel names.
 */
package unnamed

import com.google.gson.annotations.SerializedName

abstract class ChannelData<T>(
        @SerializedName("data") val data: List<T>,
        @SerializedName("channel") val channel: String,
        @SerializedName("subChannel") val subChannel: List<String>
)

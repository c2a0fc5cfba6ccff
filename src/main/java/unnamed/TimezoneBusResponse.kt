/*
 * Channel payload whose data entries each carry the currently selected time zone string from JSON.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class TimezoneBusResponse(
    data: List<Data>, channel: String, subChannel: MutableList<String>
) : ChannelData<TimezoneBusResponse.Data>(data, channel, subChannel) {
    data class Data(
        @SerializedName("currentSelectedTimeZone") val currentSelectedTimeZone: String
    )
}

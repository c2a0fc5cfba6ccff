/*
 * Holds a channel payload whose data items carry the current odds style; the constructor passes
 * all arguments unchanged to the base class.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class OddsStyleResponse(
        data: List<OddsStyleResponse.Data>,
        channel: String,
        subChannel: List<String>): ChannelData<OddsStyleResponse.Data>(data, channel, subChannel) {

    /**
     * Gson fills this field from the matching JSON key.
     */
    data class Data(@SerializedName("currentSelectedOddStyle") val currentSelectedOddStyle: String)
}

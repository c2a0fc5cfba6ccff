package unnamed

class OddsStyleResponse(
        data: List<OddsStyleResponse.Data>,
        channel: String,
        subChannel: List<String>): InternalMessageBusResponse<OddsStyleResponse.Data>(data, channel, subChannel) {

    /**
     * The JsonField key must match the payload name, not the property.
     */
    data class Data(@JsonField("currentSelectedOddStyle") val currentSelectedOddStyle: String)
}

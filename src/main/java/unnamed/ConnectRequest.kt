package unnamed

data class ConnectRequest(@SerializedName("connectID") val connectID: String) {
    override fun toString(): String = "Request(connectID=$connectID)"
}

package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The public IP address as the IP service tells it; null when the answer has none.
 */
data class PublicIpResponse(@SerializedName("ip") val ip: String? = null)

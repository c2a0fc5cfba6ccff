package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The page's connect id, compared with the home panel code before a web navigation.
 */
data class SaveConnectIdResponse(@SerializedName("connectId") val connectId: String?)

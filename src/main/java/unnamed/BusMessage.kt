/*
 * Holds one bus message; Gson reads and writes its fields under the short JSON keys "a" and "d".
 */
package unnamed

import com.google.gson.annotations.SerializedName

class BusMessage {
    @SerializedName("a")
    var eventName: String? = null

    @SerializedName("d")
    var eventParams: String? = null
}

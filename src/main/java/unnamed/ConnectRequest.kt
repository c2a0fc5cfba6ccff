/*
 * Gson-serialized request carrying a connectID; toString labels it Request.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class ConnectRequest(@SerializedName("connectID") val connectID: String) {
    override fun toString(): String = "Request(connectID=$connectID)"
}

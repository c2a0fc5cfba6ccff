/*
 * Gson-mapped sport entry with an id, a name and a sport type, each read as a string.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class Sport(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("sportType")
        val sportType: String
)

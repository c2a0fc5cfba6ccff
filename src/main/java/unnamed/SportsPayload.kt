/*
 * Gson-bound holder for a nullable list read from the JSON key sports.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class SportsPayload<T>(
        @SerializedName("sports") val updatedSports: List<T>?
)

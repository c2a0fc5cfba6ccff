/*
 * Gson-mapped response that carries the CombinedData JSON string in combinedData.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class UserEncryptedBalanceResponse(
        @SerializedName("CombinedData")
        val combinedData: String)

/*
 * Gson model of a token invalidation reply; every field defaults to null, so keys absent from the
 * JSON stay null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class InvalidateTokenResponse(

	@field:SerializedName("siteID")
	val siteID: Int? = null,

	@field:SerializedName("customerID")
	val customerID: Int? = null,

	@field:SerializedName("errorCode")
	val errorCode: Int? = null,

	@field:SerializedName("errorMessage")
	val errorMessage: String? = null
)

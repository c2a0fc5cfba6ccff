/*
 * Gson model for a customer location response, mapping each JSON key through SerializedName to a
 * constructor property.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Only customerStatus has neither a default nor a nullable type, so Kotlin callers must pass it;
 * its JSON key maps to isCustomerStatus.
 */
data class CustomerLocationResponse(
    @SerializedName("nbf") val nbf: Int? = null,
    @SerializedName("exp") val exp: Int? = null,
    @SerializedName("siteID") val siteID: Int? = null,
    @SerializedName("customerID") val customerID: Int? = null,
    @SerializedName("customerStatus") val isCustomerStatus: Boolean,
    @SerializedName("expDate") val expDate: String? = null,
    @SerializedName("serverDateTime") val serverDateTime: String? = null,
    @SerializedName("responseCode") val responseCode: Int? = null,
    @SerializedName("errorCode") val errorCode: Int? = null,
    @SerializedName("errorMessage") val errorMessage: String? = null,
    @SerializedName("rulesInformation") val rulesInformation: ArrayList<RuleInformation>? = null
)

package unnamed

import com.google.gson.annotations.SerializedName

/**
 * A location rule that the customer's location broke, as the verifier describes it.
 */
data class RuleInformation(
    @SerializedName("description") val description: String? = null,
    @SerializedName("descriptionAndName") val descriptionAndName: String? = null
)

/*
 * Gson model for the regulatory strip. sessionTimerConfig defaults to null, and regulatoryLogos
 * may also be null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class RegulatoryStripConfig(

    @SerializedName("isEnabled")
    val isEnabled: Boolean,

    @SerializedName("sessionTimerConfig")
    val sessionTimerConfig: SessionTimerConfig? = null,

    @SerializedName("regulatoryLogos")
    val regulatoryLogos: List<RegulatoryLogo>?
)

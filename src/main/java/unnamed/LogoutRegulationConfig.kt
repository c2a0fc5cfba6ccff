/*
 * Holds one logout setting: whether the responsible-gambling dialog is enabled, which defaults to
 * true.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class LogoutRegulationConfig(
    @SerializedName("isResponsibleGamblingDialogEnabled") val isResponsibleGamblingDialogEnabled: Boolean = true
)

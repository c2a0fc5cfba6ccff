/*
 * Gson-mapped ribbon settings: an enable flag and one rule per account status, read from keys
 * isEnabled and rules.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.alnonor.android.feature.home.entity.AccountStatus

data class RegulationRibbonConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean,
    @SerializedName("rules") val regulationRibbonRules: Map<AccountStatus, RegulationRibbonRule>
)

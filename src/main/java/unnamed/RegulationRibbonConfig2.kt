package unnamed

import com.alnonor.android.feature.registration.config.AccountStatus

/**
 * Holds an enable flag and at most one RegulationRibbonRule per AccountStatus.
 */
data class RegulationRibbonConfig(
    @field:jw2("isEnabled") val isEnabled: Boolean,
    @field:jw2("rules") val regulationRibbonRules: Map<AccountStatus, RegulationRibbonRule>
)

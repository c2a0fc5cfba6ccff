/*
 * Config model for the regulatory strip; only sessionTimerConfig has a null default.
 */
package unnamed

data class RegulatoryStripConfig(
    @JsonKey("isEnabled") val isEnabled: Boolean,
    @JsonKey("sessionTimerConfig") val sessionTimerConfig: SessionTimerConfig2? = null,
    @JsonKey("regulatoryLogos") val regulatoryLogos: List<RegulatoryLogoItem>?
)

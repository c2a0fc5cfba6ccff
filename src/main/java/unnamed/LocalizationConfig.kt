package unnamed

import com.google.gson.annotations.SerializedName

/** The "localization" section of the configuration; stored user choices take precedence. */
data class LocalizationConfig(
    @SerializedName("locale") val locale: String,
    @SerializedName("oddsStyle") val oddsStyle: String?,
    @SerializedName("timezone") val timezone: String?,
    @SerializedName("currencyFormat") val currencyFormat: CurrencyFormat
)

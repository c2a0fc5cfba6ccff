/*
 * Holds currency display settings that Gson maps from the serialized names shown. Every field is
 * nullable and defaults to null.
 */
package unnamed

import com.alnonor.core.services.impl.i18n.entity.CurrencyPosition
import com.google.gson.annotations.SerializedName

data class CurrencyFormat(
  @SerializedName("currencyPosition") var currencyPosition: CurrencyPosition? = null,
  @SerializedName("decimalSeparator") var decimalSeparator: Char? = null,
  @SerializedName("thousandsSeparator") var thousandsSeparator: Char? = null,
  @SerializedName("signValueSeparator") var signValueSeparator: String? = null
)

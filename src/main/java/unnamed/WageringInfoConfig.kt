/*
 * Flags read by Gson from the showSportWageringInfo and showCasinoWageringInfo keys.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class WageringInfoConfig(@SerializedName("showSportWageringInfo")
                              val shouldShowSportWagered: Boolean,
                              @SerializedName("showCasinoWageringInfo")
                              val shouldShowCasinoWagered: Boolean) {

    /**
     * True when at least one of the two flags is set.
     */
    fun hasAnyWagering() = shouldShowSportWagered || shouldShowCasinoWagered
}

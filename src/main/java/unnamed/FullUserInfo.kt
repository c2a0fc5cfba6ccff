/*
 * Holds a user's profile, wallet balances, restriction flags and session tokens as one Gson-mapped
 * record. Every constructor parameter has a default, so Kotlin also emits a no-arg constructor,
 * which Gson uses; keys absent from the JSON then keep those defaults. Each serialized name equals
 * its property name, so renaming a property in Kotlin leaves its JSON key unchanged.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import com.alnonor.core.services.user.entity.UserStatus
import com.alnonor.core.services.user.entity.WalletType
import java.math.BigDecimal

/**
 * Money amounts are nullable BigDecimal defaulting to null, so a missing balance stays distinct
 * from zero, while counts default to 0 except freeSpinsCount, which defaults to null. Dates are
 * kept as unparsed strings. The only non-empty defaults are oddsStyleId "1", walletType
 * SINGLE_WITHOUT_RINGFENCE and verificationStatus FULLY_VERIFIED. As a data class with var
 * properties, its equals, hashCode and copy cover all thirty fields, and any field can be
 * reassigned after construction.
 */
data class FullUserInfo(
    @SerializedName("userId")
    var userId: String = "",

    @SerializedName("userName")
    var userName: String = "",

    @SerializedName("loginName")
    var loginName: String = "",

    @SerializedName("firstName")
    var firstName: String = "",

    @SerializedName("lastName")
    var lastName: String = "",

    @SerializedName("email")
    var email: String = "",

    @SerializedName("dateOfBirth")
    var dateOfBirth: String = "",

    @SerializedName("oddsStyleId")
    var oddsStyleId: String = "1",

    @SerializedName("openBetsCount")
    var openBetsCount: Int = 0,

    @SerializedName("freeBetsCount")
    var freeBetsCount: Int = 0,

    @SerializedName("freeSpinsCount")
    var freeSpinsCount: Int? = null,

    @SerializedName("currencyCode")
    var currencyCode: String = "",

    @SerializedName("walletType")
    var walletType: WalletType = WalletType.SINGLE_WITHOUT_RINGFENCE,

    @SerializedName("sportsReal")
    var sportsReal: BigDecimal? = null,

    @SerializedName("sportsBonus")
    var sportsBonus: BigDecimal? = null,

    @SerializedName("casinoReal")
    var casinoReal: BigDecimal? = null,

    @SerializedName("casinoBonus")
    var casinoBonus: BigDecimal? = null,

    @SerializedName("creditLimit")
    var creditLimit: BigDecimal? = null,

    @SerializedName("creditUsed")
    var creditUsed: BigDecimal? = null,

    @SerializedName("totalBalance")
    var totalBalance: BigDecimal? = null,

    @SerializedName("sportsTotal")
    var sportsTotal: BigDecimal? = null,

    @SerializedName("casinoTotal")
    var casinoTotal: BigDecimal? = null,

    @SerializedName("isSelfExcluded")
    var isSelfExcluded: Boolean = false,

    @SerializedName("selfExclusionDate")
    var selfExclusionDate: String = "",

    @SerializedName("isTimeouted")
    var isTimeouted: Boolean = false,

    @SerializedName("timeoutedDate")
    var timeoutedDate: String = "",

    @SerializedName("verificationStatus")
    var verificationStatus: UserStatus = UserStatus.FULLY_VERIFIED,

    @SerializedName("unreadMessages")
    var unreadMessages: Int = 0,

    @SerializedName("jwtToken")
    var jwtToken: String = "",

    @SerializedName("sessionToken")
    var sessionToken: String = ""
)

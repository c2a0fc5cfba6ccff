/*
 * Holds mutable wallet balances that split real and bonus funds for sports and casino, plus credit
 * limit, credit used and totals.
 */
package unnamed

import com.alnonor.core.services.user.entity.WalletType
import java.math.BigDecimal

/**
 * Every amount defaults to zero, and the totals are separate fields that nothing here derives from
 * the other amounts.
 */
data class UserBalance(
    var walletType: WalletType = WalletType.SINGLE_WITHOUT_RINGFENCE,
    var sportsReal: BigDecimal = BigDecimal.ZERO,
    var sportsBonus: BigDecimal = BigDecimal.ZERO,
    var casinoReal: BigDecimal = BigDecimal.ZERO,
    var casinoBonus: BigDecimal = BigDecimal.ZERO,
    var creditLimit: BigDecimal = BigDecimal.ZERO,
    var creditUsed: BigDecimal = BigDecimal.ZERO,
    var total: BigDecimal = BigDecimal.ZERO,
    var sportsTotal: BigDecimal = BigDecimal.ZERO,
    var casinoTotal: BigDecimal = BigDecimal.ZERO
)

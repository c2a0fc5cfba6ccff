/*
 * Immutable record of one user's id, name, email and account figures, where every amount except
 * the integer free-bet count may be null.
 */
package unnamed

import java.math.BigDecimal

data class AnalyticUserInfo(
    val userId: String,
    val firstName: String,
    val email: String,
    val balance: BigDecimal?,
    val sportReal: BigDecimal?,
    val sportBonus: BigDecimal?,
    val casinoReal: BigDecimal?,
    val casinoBonus: BigDecimal?,
    val freeBets: Int,
    val sportTotal: BigDecimal?,
    val casinoTotal: BigDecimal?,
)

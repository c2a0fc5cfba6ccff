package unnamed

/**
 * Odds text as a decimal price, so that prices in any format compare: decimal ("2.50"),
 * fractional ("3/2") and American ("+150", "-200") all give 2.5. Text that is no price gives 0.0.
 */
fun String.oddsToDouble(): Double {
    val odds = trim().replace('\u2212', '-')
    return when {
        odds.contains('/') -> {
            val numerator = odds.substringBefore('/').toDoubleOrNull()
            val denominator = odds.substringAfter('/').toDoubleOrNull()
            if (numerator == null || denominator == null || denominator == 0.0) 0.0 else 1 + numerator / denominator
        }
        odds.startsWith('+') -> odds.substring(1).toDoubleOrNull()?.let { 1 + it / 100 } ?: 0.0
        odds.startsWith('-') -> odds.substring(1).toDoubleOrNull()?.takeIf { it != 0.0 }?.let { 1 + 100 / it } ?: 0.0
        else -> odds.toDoubleOrNull() ?: 0.0
    }
}

package unnamed

import java.util.Locale

/** The text with its first letter upper case, e.g. "deposit" gives "Deposit". */
fun String.capitalize(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }

/** A deposit button's text as the title of the deposit screen, e.g. "deposit" gives "Deposit". */
fun String.toDepositArgument(): String = capitalize()

/*
 * Replaces each edit with the inserted text formatted as currency in the default locale, or with
 * nothing when the text is empty or not a number.
 */
package unnamed

import android.text.InputFilter
import android.text.Spanned
import java.text.NumberFormat

class CurrencyInputFilter : InputFilter {

    private val currencyFormat = NumberFormat.getCurrencyInstance()

    /**
     * The returned text replaces source, and dest and its positions are never read, so existing
     * field content does not affect the result.
     */
    override fun filter(source: CharSequence?,
                        start: Int,
                        end: Int,
                        dest: Spanned?,
                        dstart: Int,
                        dend: Int): CharSequence {
        val str: String = source.toString()
        if (str.isNotEmpty()) {
            // Non-numeric text is rejected. "12.5" becomes "$12.50" in a US
            // locale.
            val input: Float = str.toFloatOrNull() ?: return ""
            return currencyFormat.format(input)
        }
        return ""
    }
}

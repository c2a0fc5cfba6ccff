/*
 * Sealed base whose subtypes each expose the AdapterView they wrap.
 */
package unnamed

import android.widget.AdapterView

sealed class AdapterViewHolder {
    abstract val adapterView: AdapterView<*>
}

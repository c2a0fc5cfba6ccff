package unnamed

import android.widget.Adapter
import android.widget.AdapterView

@n
fun <T : Adapter> AdapterView<T>.selectionEvents(): Observable2<AdapterViewHolder> =
        AdapterSelectionObservable(this)

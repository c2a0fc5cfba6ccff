/*
 * Every Observable here subscribes through listen. listen hands the observer a
 * ListenerSubscription, then runs a register lambda that attaches one framework listener and
 * returns the code that detaches it. The selection, seek bar, text and view tree helpers share
 * that setup across several classes, each passing only how a callback becomes a value. The
 * InitialValueObservable subclasses give their current value through initialValue, and
 * subscribeListener only wires later changes. Listeners whose framework callback returns a Boolean
 * return emit's result, so once the subscription is disposed the view's default handling takes
 * over again.
 */
package unnamed

import android.database.DataSetObserver
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AbsListView
import android.widget.Adapter
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.PopupMenu
import android.widget.RatingBar
import android.widget.SearchView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toolbar
import androidx.annotation.RequiresApi
import androidx.core.widget.NestedScrollView
import com.jakewharton.rxbinding3.InitialValueObservable
import com.jakewharton.rxbinding3.view.ViewLayoutChangeEvent
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

// The Observables that the copies of RxBinding's extension functions in this package build, and the
// events they name that no file holds. RxBinding keeps its own private, so these are written from
// the copies' calls: each checks the main thread on subscribe, registers its listener
// there and removes it when disposed. No job of the app runs through them.

/** One observer's hold on a listener: [emit] passes values on until disposed, and disposing runs [remove]. */
private class ListenerSubscription<T : Any>(private val observer: Observer<in T>) : MainThreadDisposable() {
    /**
     * Starts as a no-op, so a dispose that arrives before register has returned detaches nothing;
     * listen runs the real remover itself in that case.
     */
    var remove: () -> Unit = {}

    /** Passes [value] on; false once disposed. */
    fun emit(value: T): Boolean {
        // emit's Boolean doubles as the answer several listeners give the framework: true means
        // the value reached a live subscriber, false means it was dropped.
        if (isDisposed) return false
        observer.onNext(value)
        return true
    }

    /**
     * Runs whatever remover listen stored, which detaches the framework listener from the view.
     */
    override fun onDispose() = remove()
}

/** On the main thread, hands [observer] its subscription and registers what [register] makes; [register] returns how to remove it. */
private fun <T : Any> listen(observer: Observer<in T>, register: (ListenerSubscription<T>) -> () -> Unit) {
    // When checkMainThread returns false, listen stops before creating a subscription or
    // registering any listener.
    if (!checkMainThread(observer)) return
    // The observer gets its subscription before the listener exists, so it can dispose during
    // onSubscribe; the check after register covers that case.
    val subscription = ListenerSubscription(observer)
    observer.onSubscribe(subscription)
    // register attaches the listener now and returns the lambda that undoes it, kept for
    // onDispose.
    subscription.remove = register(subscription)
    // Disposed already from onSubscribe: the listener just registered goes at once.
    if (subscription.isDisposed) subscription.remove()
}

/** A TextWatcher that tells only of changes. */
private abstract class TextChangeWatcher : TextWatcher {
    /**
     * Left empty because only onTextChanged feeds the helpers.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable) {}
}

/**
 * Scroll events for an AbsListView, from both state changes and scrolls.
 */
object AbsListViewScrolls {
    fun scrollEvents(view: AbsListView): Observable<AbsListViewScrollEvent> = object : Observable<AbsListViewScrollEvent>() {
        override fun subscribeActual(observer: Observer<in AbsListViewScrollEvent>) = listen(observer) { s ->
            view.setOnScrollListener(object : AbsListView.OnScrollListener {
                // onScroll gets no state, so the last one is kept here; scrolls reported before
                // any state change carry SCROLL_STATE_IDLE.
                private var scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE

                override fun onScrollStateChanged(v: AbsListView, state: Int) {
                    scrollState = state
                    // A state change reads the positions from the view itself: childCount stands
                    // for the visible count and count for the total.
                    s.emit(AbsListViewScrollEvent(v, state, v.firstVisiblePosition, v.childCount, v.count))
                }

                override fun onScroll(v: AbsListView, first: Int, visible: Int, total: Int) {
                    s.emit(AbsListViewScrollEvent(v, scrollState, first, visible, total))
                }
            })
            ({ view.setOnScrollListener(null) })
        }
    }
}

/**
 * Scroll changes of a NestedScrollView, with the new and old offsets.
 */
object NestedScrollViewScrollChanges {
    fun scrollChangeEvents(view: NestedScrollView): Observable<ViewScrollChangeEvent> = object : Observable<ViewScrollChangeEvent>() {
        // The listener is set, not added, so each new subscription on the same view replaces the
        // previous one's listener, and disposing either clears it.
        override fun subscribeActual(observer: Observer<in ViewScrollChangeEvent>) = listen(observer) { s ->
            view.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, x, y, oldX, oldY ->
                s.emit(ViewScrollChangeEvent(v, x, y, oldX, oldY))
            })
            ({ view.setOnScrollChangeListener(null as NestedScrollView.OnScrollChangeListener?) })
        }
    }
}

object CompoundButtonObservablesImpl {
    /**
     * The initial value is the button's checked state at subscribe time; later values come from
     * the change listener.
     */
    fun checkedChanges(view: CompoundButton): InitialValueObservable<Boolean> = object : InitialValueObservable<Boolean>() {
        override val initialValue: Boolean get() = view.isChecked

        // Set-style listener: one per button, so only the latest subscription receives changes.
        override fun subscribeListener(observer: Observer<in Boolean>) = listen(observer) { s ->
            view.setOnCheckedChangeListener { _, checked -> s.emit(checked) }
            ({ view.setOnCheckedChangeListener(null) })
        }
    }
}

/** The adapter itself, again each time its data changes. */
class AdapterDataChanges<T : Adapter>(private val adapter: T) : InitialValueObservable<T>() {
    /**
     * The value is always the same adapter instance; each emission only marks that its data
     * changed.
     */
    override val initialValue: T get() = adapter

    override fun subscribeListener(observer: Observer<in T>) = listen(observer) { s ->
        val dataObserver = object : DataSetObserver() {
            override fun onChanged() {
                s.emit(adapter)
            }
        }
        // The observer stays registered until dispose, and unregistering uses this same instance.
        adapter.registerDataSetObserver(dataObserver)
        ({ adapter.unregisterDataSetObserver(dataObserver) })
    }
}

data class AdapterViewItemSelectionEvent(
    override val adapterView: AdapterView<*>,
    val selectedView: View?,
    val position: Int,
    val id: Long
) : AdapterViewHolder()

/**
 * Emitted when the selection is cleared; it carries only the adapter view.
 */
data class AdapterViewNothingSelectionEvent(override val adapterView: AdapterView<*>) : AdapterViewHolder()

/** Registers one item-selected listener on [view]; [onSelected] maps a selection, or nothing (view null, position INVALID_POSITION). */
private fun <T : Any> listenToSelections(view: AdapterView<*>, observer: Observer<in T>, onSelected: (View?, Int, Long) -> T) = listen(observer) { s ->
    view.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        // Each selection goes through onSelected with the view, position and id the framework
        // passes.
        override fun onItemSelected(parent: AdapterView<*>, selected: View?, position: Int, id: Long) {
            s.emit(onSelected(selected, position, id))
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
            // A cleared selection reuses the same mapping with a null view, INVALID_POSITION and
            // INVALID_ROW_ID, so the callers' mapping functions handle both cases.
            s.emit(onSelected(null, AdapterView.INVALID_POSITION, AdapterView.INVALID_ROW_ID))
        }
    }
    ({ view.onItemSelectedListener = null })
}

class AdapterSelectionObservable<T : Adapter>(private val view: AdapterView<T>) : InitialValueObservable<AdapterViewHolder>() {
    /**
     * The initial event is built from the current selection, so it follows the same rule as later
     * ones.
     */
    override val initialValue: AdapterViewHolder get() = event(view.selectedView, view.selectedItemPosition, view.selectedItemId)

    /**
     * The event type depends on the position alone: INVALID_POSITION (-1) gives a nothing-selected
     * event, and any other position, for example 2, gives an item event with that view, 2 and its
     * id.
     */
    private fun event(selected: View?, position: Int, id: Long): AdapterViewHolder =
        if (position == AdapterView.INVALID_POSITION) AdapterViewNothingSelectionEvent(view)
        else AdapterViewItemSelectionEvent(view, selected, position, id)

    /**
     * Passing event keeps initial values and later ones consistent, and onNothingSelected's
     * INVALID_POSITION always maps to the nothing-selected type.
     */
    override fun subscribeListener(observer: Observer<in AdapterViewHolder>) = listenToSelections(view, observer, ::event)
}

/** The selected position, or INVALID_POSITION when nothing is selected. */
class AdapterViewItemSelectionObservable<T : Adapter>(private val view: AdapterView<T>) : InitialValueObservable<Int>() {
    override val initialValue: Int get() = view.selectedItemPosition

    /**
     * Only the position passes on; a cleared selection emits INVALID_POSITION.
     */
    override fun subscribeListener(observer: Observer<in Int>) = listenToSelections(view, observer) { _, position, _ -> position }
}

class AdapterItemClickObservable<T : Adapter>(private val view: AdapterView<T>) : Observable<AdapterViewItemClickEvent>() {
    /**
     * Full click events, with the parent, the clicked view, the position and the id.
     */
    override fun subscribeActual(observer: Observer<in AdapterViewItemClickEvent>) = listen(observer) { s ->
        view.setOnItemClickListener { parent, clicked, position, id -> s.emit(AdapterViewItemClickEvent(parent, clicked, position, id)) }
        ({ view.onItemClickListener = null })
    }
}

/** The clicked item's position. */
class ItemClickObservable<T : Adapter>(private val view: AdapterView<T>) : Observable<Int>() {
    /**
     * Same listener slot as AdapterItemClickObservable, so the two cannot both listen on one view
     * at once.
     */
    override fun subscribeActual(observer: Observer<in Int>) = listen(observer) { s ->
        view.setOnItemClickListener { _, _, position, _ -> s.emit(position) }
        ({ view.onItemClickListener = null })
    }
}

/**
 * Emits Unit each time the popup menu is dismissed.
 */
class PopupMenuDismissObservable(private val menu: PopupMenu) : Observable<Unit>() {
    override fun subscribeActual(observer: Observer<in Unit>) = listen(observer) { s ->
        menu.setOnDismissListener { s.emit(Unit) }
        ({ menu.setOnDismissListener(null) })
    }
}

class RatingBarChangesObservable(private val view: RatingBar) : InitialValueObservable<Float>() {
    override val initialValue: Float get() = view.rating

    /**
     * Only the rating passes on; whether the user made the change is ignored.
     */
    override fun subscribeListener(observer: Observer<in Float>) = listen(observer) { s ->
        view.setOnRatingBarChangeListener { _, rating, _ -> s.emit(rating) }
        ({ view.onRatingBarChangeListener = null })
    }
}

class SearchViewQueryTextChangesObservable(private val view: SearchView) : InitialValueObservable<CharSequence>() {
    override val initialValue: CharSequence get() = view.query

    override fun subscribeListener(observer: Observer<in CharSequence>) = listen(observer) { s ->
        view.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returns true while subscribed, which tells SearchView the change was handled; after
            // disposal it returns false.
            override fun onQueryTextChange(text: String): Boolean = s.emit(text)

            // Submits are not consumed, so SearchView keeps its default submit behavior.
            override fun onQueryTextSubmit(query: String): Boolean = false
        })
        ({ view.setOnQueryTextListener(null) })
    }
}

data class SeekBarProgressChangeEvent(override val view: SeekBar, val progress: Int, val fromUser: Boolean) : SeekBarHolder()

/** Registers one change listener on [view]: [onProgress] for progress changes, [onTouch] with true when tracking starts and false when it stops. */
private fun <T : Any> listenToSeekBar(
    view: SeekBar,
    observer: Observer<in T>,
    onTouch: (ListenerSubscription<T>, Boolean) -> Unit,
    onProgress: (ListenerSubscription<T>, Int, Boolean) -> Unit
) = listen(observer) { s ->
    view.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        // Progress callbacks and tracking callbacks go to separate lambdas, so each observable
        // chooses which ones it emits.
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = onProgress(s, progress, fromUser)

        override fun onStartTrackingTouch(seekBar: SeekBar) = onTouch(s, true)

        override fun onStopTrackingTouch(seekBar: SeekBar) = onTouch(s, false)
    })
    ({ view.setOnSeekBarChangeListener(null) })
}

/** Progress changes, and the starts and stops of tracking. */
class SeekBarChangeEventObservable(private val view: SeekBar) : InitialValueObservable<SeekBarHolder>() {
    /**
     * The initial event reports the current progress as not from the user.
     */
    override val initialValue: SeekBarHolder get() = SeekBarProgressChangeEvent(view, view.progress, false)

    /**
     * Tracking start and stop become their own event types, and progress changes keep the fromUser
     * flag.
     */
    override fun subscribeListener(observer: Observer<in SeekBarHolder>) = listenToSeekBar(view, observer,
        { s, start -> s.emit(if (start) SeekBarStartChangeEvent(view) else SeekBarStopChangeEvent(view)) },
        { s, progress, fromUser -> s.emit(SeekBarProgressChangeEvent(view, progress, fromUser)) })
}

/** The progress, from changes by the user, by the program, or (null) by both. */
class SeekBarChangeObservable(private val view: SeekBar, private val shouldBeFromUser: Boolean?) : InitialValueObservable<Int>() {
    override val initialValue: Int get() = view.progress

    /**
     * Tracking is ignored. The filter passes a change when shouldBeFromUser is null or equals
     * fromUser: with true, a change made by the program (fromUser false) is dropped.
     */
    override fun subscribeListener(observer: Observer<in Int>) = listenToSeekBar(view, observer, { _, _ -> }) { s, progress, fromUser ->
        if (shouldBeFromUser == null || shouldBeFromUser == fromUser) s.emit(progress)
    }
}

/** Registers a TextWatcher on [view] that passes on what [onChange] makes of each change. */
private fun <T : Any> listenToText(view: TextView, observer: Observer<in T>, onChange: (CharSequence, Int, Int, Int) -> T) = listen(observer) { s ->
    val watcher = object : TextChangeWatcher() {
        // Emits on every change, including changes the program makes through setText.
        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
            s.emit(onChange(text, start, before, count))
        }
    }
    // Watchers are added, not set, so several subscriptions on one TextView can each keep their
    // own watcher.
    view.addTextChangedListener(watcher)
    ({ view.removeTextChangedListener(watcher) })
}

class TextChangesObservable(private val view: TextView) : InitialValueObservable<CharSequence>() {
    /**
     * The initial value is the text at subscribe time.
     */
    override val initialValue: CharSequence get() = view.text

    override fun subscribeListener(observer: Observer<in CharSequence>) = listenToText(view, observer) { text, _, _, _ -> text }
}

class TextViewChangeEvents(private val view: TextView) : InitialValueObservable<TextViewTextChangeEvent>() {
    /**
     * The initial event has zero start, before and count, since no edit produced it.
     */
    override val initialValue: TextViewTextChangeEvent get() = TextViewTextChangeEvent(view, view.text, 0, 0, 0)

    override fun subscribeListener(observer: Observer<in TextViewTextChangeEvent>) =
        listenToText(view, observer) { text, start, before, count -> TextViewTextChangeEvent(view, text, start, before, count) }
}

/** Editor actions that [handled] accepts, which the listener then reports as handled. */
class TextViewEditorActionObservable(
    private val view: TextView,
    private val handled: (TextViewEditorActionEvent) -> Boolean
) : Observable<TextViewEditorActionEvent>() {
    override fun subscribeActual(observer: Observer<in TextViewEditorActionEvent>) = listen(observer) { s ->
        view.setOnEditorActionListener { v, actionId, keyEvent ->
            val event = TextViewEditorActionEvent(v, actionId, keyEvent)
            // Short-circuits: after disposal handled is not asked, and a rejected event is not
            // emitted; in both cases false leaves the action to the TextView.
            !s.isDisposed && handled(event) && s.emit(event)
        }
        ({ view.setOnEditorActionListener(null) })
    }
}

/**
 * Uses the framework Toolbar's menu listener, which needs API 21.
 */
@RequiresApi(21)
class MenuItemClicksObservable(private val toolbar: Toolbar) : Observable<MenuItem>() {
    override fun subscribeActual(observer: Observer<in MenuItem>) = listen(observer) { s ->
        toolbar.setOnMenuItemClickListener { item -> s.emit(item) }
        ({ toolbar.setOnMenuItemClickListener(null) })
    }
}

/** Attaches to the window if [callOnAttach], else detaches from it. */
class ViewAttachObservable(private val view: View, private val callOnAttach: Boolean) : Observable<Unit>() {
    /**
     * callOnAttach chooses the callback that emits: with true only attaching emits, with false
     * only detaching does.
     */
    override fun subscribeActual(observer: Observer<in Unit>) = listen(observer) { s ->
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (callOnAttach) s.emit(Unit)
            }

            override fun onViewDetachedFromWindow(v: View) {
                if (!callOnAttach) s.emit(Unit)
            }
        }
        view.addOnAttachStateChangeListener(listener)
        ({ view.removeOnAttachStateChangeListener(listener) })
    }
}

data class ViewGroupChildRemoveEvent(override val view: ViewGroup, override val child: View) : ViewHierarchyEvent()

/**
 * Child additions and removals, both reported with viewGroup as the parent.
 */
class ViewChangesObservable(private val viewGroup: ViewGroup) : Observable<ViewHierarchyEvent>() {
    override fun subscribeActual(observer: Observer<in ViewHierarchyEvent>) = listen(observer) { s ->
        viewGroup.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                // The event takes viewGroup rather than the callback's parent argument.
                s.emit(ViewGroupChildAddEvent(viewGroup, child))
            }

            override fun onChildViewRemoved(parent: View, child: View) {
                s.emit(ViewGroupChildRemoveEvent(viewGroup, child))
            }
        })
        ({ viewGroup.setOnHierarchyChangeListener(null) })
    }
}

/** Registers [listener] on [view]'s tree observer through [add], and removes it through [remove]. */
private fun <T : Any, L> listenToTree(
    view: View,
    observer: Observer<in T>,
    listener: (ListenerSubscription<T>) -> L,
    add: ViewTreeObserver.(L) -> Unit,
    remove: ViewTreeObserver.(L) -> Unit
) = listen(observer) { s ->
    val l = listener(s)
    // The listener is built once so the very same instance is removed on dispose.
    view.viewTreeObserver.add(l)
    ({ view.viewTreeObserver.remove(l) })
}

/**
 * OnDrawListener needs API 16.
 */
@RequiresApi(16)
class DrawObservable(private val view: View) : Observable<Unit>() {
    /**
     * Emits Unit before each draw of the view tree.
     */
    override fun subscribeActual(observer: Observer<in Unit>) = listenToTree(view, observer,
        { s -> ViewTreeObserver.OnDrawListener { s.emit(Unit) } }, { addOnDrawListener(it) }, { removeOnDrawListener(it) })
}

class GlobalLayoutObservable(private val view: View) : Observable<Unit>() {
    /**
     * Emits Unit on each global layout of the view tree.
     */
    override fun subscribeActual(observer: Observer<in Unit>) = listenToTree(view, observer,
        { s -> ViewTreeObserver.OnGlobalLayoutListener { s.emit(Unit) } },
        { addOnGlobalLayoutListener(it) }, { removeOnGlobalLayoutListener(it) })
}

/** Before each draw; the drawing pass goes on as [proceedDrawingPass] says. */
class PreDrawObservable(private val view: View, private val proceedDrawingPass: DeferredValue<Boolean>) : Observable<Unit>() {
    /**
     * While subscribed, each pre-draw reads proceedDrawingPass.value and returns it; once disposed
     * it returns true, so drawing is never held back.
     */
    override fun subscribeActual(observer: Observer<in Unit>) = listenToTree(view, observer,
        { s -> ViewTreeObserver.OnPreDrawListener { if (s.emit(Unit)) proceedDrawingPass.value else true } },
        { addOnPreDrawListener(it) }, { removeOnPreDrawListener(it) })
}

/** Long clicks that [handled] accepts, which the listener then reports as consumed. */
class ViewLongClickObservable(private val view: View, private val handled: DeferredValue<Boolean>) : Observable<Unit>() {
    /**
     * Returns true, consuming the long click, only while subscribed and handled.value is true;
     * otherwise the view handles it as usual.
     */
    override fun subscribeActual(observer: Observer<in Unit>) = listen(observer) { s ->
        view.setOnLongClickListener { !s.isDisposed && handled.value && s.emit(Unit) }
        ({ view.setOnLongClickListener(null) })
    }
}

/**
 * Emits the new and old bounds on each layout change.
 */
class LayoutChangeObservable(private val view: View) : Observable<ViewLayoutChangeEvent>() {
    override fun subscribeActual(observer: Observer<in ViewLayoutChangeEvent>) = listen(observer) { s ->
        val listener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            s.emit(ViewLayoutChangeEvent(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom))
        }
        // Added, not set, so other layout listeners on the view stay in place.
        view.addOnLayoutChangeListener(listener)
        ({ view.removeOnLayoutChangeListener(listener) })
    }
}

/**
 * View's own scroll change listener needs API 23.
 */
@RequiresApi(23)
class ScrollChangeEventOnSubscribe(private val view: View) : Observable<ViewScrollChangeEvent>() {
    override fun subscribeActual(observer: Observer<in ViewScrollChangeEvent>) = listen(observer) { s ->
        view.setOnScrollChangeListener { v, x, y, oldX, oldY -> s.emit(ViewScrollChangeEvent(v, x, y, oldX, oldY)) }
        ({ view.setOnScrollChangeListener(null) })
    }
}

/**
 * The system UI visibility listener is deprecated; it emits the new visibility flags.
 */
@Suppress("DEPRECATION")
class SystemUiVisibilityChangeEvents(private val view: View) : Observable<Int>() {
    override fun subscribeActual(observer: Observer<in Int>) = listen(observer) { s ->
        view.setOnSystemUiVisibilityChangeListener { visibility -> s.emit(visibility) }
        ({ view.setOnSystemUiVisibilityChangeListener(null) })
    }
}

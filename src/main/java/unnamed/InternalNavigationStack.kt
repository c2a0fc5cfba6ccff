/*
 * Keeps a back stack of routes for each stack id, with one id marked current. switchStack must run
 * first: with no current stack, push does nothing, size is 0, and currentItem and popTo give null.
 * writeToParcel and the secondary constructor write and read the current id, then each stack's id,
 * item count and items, in the same order, so both must change together.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import com.alnonor.core.services.router.navigation.InternalNavigationType

/**
 * One stack of screens per stack id; only the current stack is worked on.
 */
class InternalNavigationStack() : Parcelable {

    /**
     * LinkedHashMap keeps stacks in the order they were first switched to, and a parcel round trip
     * restores that order.
     */
    private val stacks = LinkedHashMap<String, MutableList<StackContent.ForwardItem>>()

    var currentStackId: String? = null
        private set

    private val currentStack: MutableList<StackContent.ForwardItem>?
        get() = currentStackId?.let { stacks[it] }

    val currentItem: StackContent.ForwardItem?
        get() = currentStack?.lastOrNull()

    val size: Int
        get() = currentStack?.size ?: 0

    constructor(parcel: Parcel) : this() {
        currentStackId = parcel.readString()
        repeat(parcel.readInt()) {
            // Throws NullPointerException if the parcel holds a null stack id or route name.
            val stackId = parcel.readString()!!
            stacks[stackId] = MutableList(parcel.readInt()) {
                StackContent.ForwardItem(
                    parcel.readString()!!,
                    parcel.readParcelable(Fragment.SavedState::class.java.classLoader),
                    parcel.readInt()
                )
            }
        }
    }

    fun switchStack(stackId: String) {
        currentStackId = stackId
        // An existing stack is kept as it is, so switching back resumes where it was left.
        stacks.getOrPut(stackId) { mutableListOf() }
    }

    fun push(route: String, savedState: Fragment.SavedState?, containerId: Int) {
        // The item goes on top of the current stack only; other stacks are untouched.
        currentStack?.add(StackContent.ForwardItem(route, savedState, containerId))
    }

    /**
     * CHRONOLOGICAL drops the top screen, ROOT every screen above the first; the new top is
     * returned, or null when the stack has one screen or none.
     */
    fun popTo(navigationType: InternalNavigationType): StackContent.ForwardItem? {
        val stack = currentStack ?: return null
        // The first screen is never popped. With [A, B, C], CHRONOLOGICAL leaves [A, B] and
        // returns B; ROOT leaves [A] and returns A.
        if (stack.size <= 1) return null
        when (navigationType) {
            is InternalNavigationType.CHRONOLOGICAL -> stack.removeAt(stack.size - 1)
            is InternalNavigationType.ROOT -> stack.subList(1, stack.size).clear()
        }
        return stack.last()
    }

    fun clear() {
        // Afterwards there is no current stack, so push is ignored until switchStack runs again.
        stacks.clear()
        currentStackId = null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currentStackId)
        parcel.writeInt(stacks.size)
        stacks.forEach { (stackId, items) ->
            parcel.writeString(stackId)
            parcel.writeInt(items.size)
            items.forEach {
                parcel.writeString(it.routeName)
                // A null saved state is written as null and comes back as null from
                // readParcelable.
                parcel.writeParcelable(it.savedState, flags)
                parcel.writeInt(it.containerId)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<InternalNavigationStack> {
            override fun createFromParcel(parcel: Parcel) = InternalNavigationStack(parcel)

            override fun newArray(size: Int) = arrayOfNulls<InternalNavigationStack>(size)
        }
    }
}

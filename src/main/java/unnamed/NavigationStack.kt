/*
 * Keeps a stack of fragment routes, each with saved state and a container view id, where an entry
 * may open a nested stack of its own. Pushes and most pops work on the innermost stack, reached by
 * following trailing nested entries through flatten. A pop changes the lists in place and returns
 * a fresh copy of the entry now on top, tagged with a ReverseNavigationType, or null when there is
 * no destination.
 */
package unnamed

import androidx.fragment.app.Fragment
import com.alnonor.core.services.router.navigation.ForwardNavigationType
import com.alnonor.core.services.router.navigation.ReverseNavigationType
import java.util.concurrent.CopyOnWriteArrayList

class NavigationStack {

    /**
     * Top-level list; each entry is a ForwardItem or an OutwardItem that holds a nested list of
     * the same kind.
     */
    private var stack = CopyOnWriteArrayList<StackContent>()

    /**
     * Both kinds append to the innermost list, so pushes after an OUTWARD land inside the new
     * nested list; any other ForwardNavigationType is ignored.
     */
    fun push(route: String, instance: Fragment.SavedState?, viewId: Int, forwardNavigationType: ForwardNavigationType) {
        when (forwardNavigationType) {
            is ForwardNavigationType.FORWARD -> flatten(stack).add(StackContent.ForwardItem(route, instance, viewId))
            is ForwardNavigationType.OUTWARD -> {
                // The nested list starts with the new route, and later FORWARD pushes extend it
                // until a CLOSE removes the whole OutwardItem.
                val unidirectionalStack = CopyOnWriteArrayList<StackContent>(listOf(StackContent.ForwardItem(route, instance, viewId)))
                flatten(stack).add(StackContent.OutwardItem(unidirectionalStack))
            }
            else -> {}
        }
    }

    /**
     * Looks only at the top-level list.
     */
    fun isEmpty(): Boolean = stack.isEmpty()

    /**
     * Returns the most recently pushed entry, the last of the innermost stack.
     */
    fun peek(): StackContent.ForwardItem? = if (isEmpty()) null else flatten(stack).lastOrNull() as StackContent.ForwardItem

    /**
     * Every branch except ROOT works on the innermost list.
     */
    fun pop(navigationType: ReverseNavigationType): StackContent.ForwardItem? {
        val flattenedStack = flatten(stack)
        return when (navigationType) {
            is ReverseNavigationType.CHRONOLOGICAL -> {
                // With one entry left, going back means leaving the nested list, so CLOSE runs and
                // the result is tagged CLOSE, not CHRONOLOGICAL: [A, Outward[B]] becomes [A] and A
                // is returned.
                if (flattenedStack.size <= 1) {
                    pop(ReverseNavigationType.CLOSE())
                } else {
                    // Example: innermost [A, B, C] becomes [A, B], and B is returned.
                    flattenedStack.removeAt(flattenedStack.size - 1)
                    val last = flattenedStack.last() as StackContent.ForwardItem
                    StackContent.ForwardItem(
                        last.routeName,
                        last.savedState,
                        last.containerId,
                        ReverseNavigationType.CHRONOLOGICAL()
                    )
                }
            }
            is ReverseNavigationType.UPWARD -> {
                // A single entry is already the first, so nothing is removed.
                if (flattenedStack.size == 1) {
                    null
                } else {
                    // Keeps only the first entry of the innermost list: [A, B, C] becomes [A] and
                    // A is returned tagged CHRONOLOGICAL; outer lists stay as they are.
                    val elementsToBeRemoved = flattenedStack.subList(1, flattenedStack.size)
                    flattenedStack.removeAll(elementsToBeRemoved)
                    val first = flattenedStack.first() as StackContent.ForwardItem
                    StackContent.ForwardItem(
                        first.routeName,
                        first.savedState,
                        first.containerId,
                        ReverseNavigationType.CHRONOLOGICAL()
                    )
                }
            }
            is ReverseNavigationType.CLOSE -> {
                // Trims the innermost list to its first entry, so flattenInto then removes that
                // list's OutwardItem, or the entry itself at top level.
                if (flattenedStack.size > 1) {
                    val elementsToBeRemoved = flattenedStack.subList(1, flattenedStack.size)
                    flattenedStack.removeAll(elementsToBeRemoved)
                }

                // Trace: [A, Outward[B, C]] trims to [A, Outward[B]], the OutwardItem is dropped,
                // and A is returned tagged CLOSE. A flat [A, B] trims to [A], then A is removed,
                // so the stack empties and null is returned.
                flattenInto(stack, stack)
                val leafsList = flatten(stack)

                if (leafsList.isEmpty()) null
                else {
                    val lastItem = leafsList.last()
                    if (lastItem is StackContent.OutwardItem) {
                        leafsList.removeAt(leafsList.size - 1)
                    }

                    val last = leafsList.last() as StackContent.ForwardItem
                    StackContent.ForwardItem(
                        last.routeName,
                        last.savedState,
                        last.containerId,
                        ReverseNavigationType.CLOSE()
                    )
                }
            }
            is ReverseNavigationType.ROOT  -> {
                // Works on the top-level list: every entry after the first goes, nested lists
                // included. With one or no top-level entry nothing changes; a first entry that is
                // an OutwardItem stays but yields null.
                if (stack.size > 1) {
                    val elementsToBeRemoved = stack.subList(1, stack.size)
                    stack.removeAll(elementsToBeRemoved)
                    val first = stack.first()
                    if (first is StackContent.ForwardItem) {
                        StackContent.ForwardItem(
                            first.routeName,
                            first.savedState,
                            first.containerId,
                            ReverseNavigationType.CHRONOLOGICAL()
                        )
                    } else null
                } else null
            }
            is ReverseNavigationType.OVERLAY -> throw RuntimeException("OVERLAY navigation shouldn't be in primary navigation stack")
        }
    }

    /**
     * Emptying the top-level list drops every nested list with it.
     */
    fun clear() = stack.clear()

    // Follows trailing outward items down to the innermost stack.
    private fun flatten(list: CopyOnWriteArrayList<StackContent>): CopyOnWriteArrayList<StackContent> =
        if (list.isEmpty()) list else {
            // An empty list ends the walk and is returned, so the result never ends with an
            // OutwardItem.
            val lastLeaf = list.last()
            if (lastLeaf is StackContent.OutwardItem) flatten(lastLeaf.stack) else list
        }

    // Removes the innermost trailing outward item, or the last forward item when there is none.
    private fun flattenInto(list: MutableList<StackContent>, target: MutableList<StackContent>) {
        // Nothing is removed for an empty list.
        if (list.isEmpty()) return

        val lastLeaf = list.last()

        // target is the list holding the current one, so a forward last entry removes the
        // enclosing OutwardItem; at top level both are the same list and the forward item itself
        // goes.
        if (lastLeaf is StackContent.ForwardItem) target.removeAt(target.size - 1)
        else flattenInto((lastLeaf as StackContent.OutwardItem).stack, list)
    }
}

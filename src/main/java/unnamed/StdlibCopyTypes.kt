package unnamed

// Types that the copies of the Kotlin standard library's internals in this package name under
// renamed or obfuscated names that no served library has. Written from the copies' own calls,
// with only the members that they use; no job of the app runs through them.

/** A builder of a primitive array: [position] elements are added so far. */
abstract class PrimitiveList<T : Any>(private val capacity: Int) {
    protected var position: Int = 0

    abstract fun T.getSize(): Int

    fun size(): Int = position

    /** Copies the [position] elements added so far from [values] into [result]. */
    protected fun copyTo(values: T, result: T): T {
        System.arraycopy(values, 0, result, 0, position)
        return result
    }
}

/** A builder of a primitive array: [a] is the position, [b] with an array its size, [b] the count so far. */
abstract class vw5<T : Any>(private val size: Int) {
    private var position: Int = 0

    abstract fun b(array: T): Int

    fun a(): Int = position

    fun a(position: Int) {
        this.position = position
    }

    fun b(): Int = position

    /** Copies the [position] elements added so far from [values] into [result]. */
    fun a(values: T, result: T): T {
        System.arraycopy(values, 0, result, 0, position)
        return result
    }
}

/** An iterator over unsigned ints. */
@SinceKotlin("1.3")
@ExperimentalUnsignedTypes
abstract class UIntIterator : Iterator<UInt> {
    final override fun next(): UInt = nextUInt()

    abstract fun nextUInt(): UInt
}

/** A function: [a] gives its parameters. */
interface z06<out R> {
    fun a(): List<*>
}

/** A function of any arity. */
interface el5<out R>

/** A function whose arity [c] gives. */
interface lw5<out R> {
    fun c(): Int
}

/** Marks a function that is inlined only. */
annotation class yl5

/** Marks a declaration with its library's requirements. */
annotation class tl5

/** The unsigned arithmetic. */
open class UnsignedMath

/** A source of time: [value] reads it. */
abstract class DurationUnit {
    abstract fun value(): Long
}

/** A completion that [a] waits for, on the calling thread, and whose failure it throws. */
class ls5 : kotlin.coroutines.Continuation<Unit> {
    private var result: Result<Unit>? = null

    override val context: kotlin.coroutines.CoroutineContext
        get() = kotlin.coroutines.EmptyCoroutineContext

    @Synchronized
    override fun resumeWith(result: Result<Unit>) {
        this.result = result
        (this as Object).notifyAll()
    }

    @Synchronized
    fun a() {
        while (result == null) (this as Object).wait()
        result!!.getOrThrow()
    }
}

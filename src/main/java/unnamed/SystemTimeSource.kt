/*
 * Time source that reads System.nanoTime, a monotonic clock unrelated to wall time.
 */
package unnamed

internal object SystemTimeSource : DurationUnit() {
    override fun value(): Long = System.nanoTime()
}

/*
 * Forwards a typed array slice copy straight to System.arraycopy, keeping its bounds and overlap
 * handling.
 */
package unnamed

fun <E> copyArray(source: Array<E>, srcPos: Int, destination: Array<E>, dstPos: Int, len: Int) {
    System.arraycopy(source, srcPos, destination, dstPos, len)
}

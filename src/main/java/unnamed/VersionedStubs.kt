/*
 * Empty functions tagged with minimum Kotlin versions; onApiV3 is also marked Experimental.
 */
package unnamed

@SinceKotlin("1.1")
fun onApiV1() {}

@Experimental
@SinceKotlin("1.3")
fun onApiV3() {}

@SinceKotlin("1.1")
fun onApiV1Explicit() {}

/*
 * Empty marker interface, usable only from Kotlin API version 1.3 onward.
 */
package unnamed

@SinceKotlin("1.3")
public interface ApiVersionMarker

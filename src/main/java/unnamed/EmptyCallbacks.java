/*
 * Implements xf2.a with an empty body, adding no behaviour of its own.
 */
package unnamed;

public final class EmptyCallbacks implements xf2.a {
}

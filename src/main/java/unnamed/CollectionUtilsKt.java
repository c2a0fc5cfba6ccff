/*
 * Empty final class that exposes CollectionUtilsBaseKt's members under this name.
 */
package unnamed;

public final class CollectionUtilsKt extends CollectionUtilsBaseKt {
}

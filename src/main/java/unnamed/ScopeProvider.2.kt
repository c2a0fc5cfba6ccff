/*
 * Declares a type that exposes a ScopeHandle through its scope property.
 */
package unnamed

@SinceKotlin("1.3")
@CoroutinesMarker
interface ScopeProvider{
    val scope: ScopeHandle
}

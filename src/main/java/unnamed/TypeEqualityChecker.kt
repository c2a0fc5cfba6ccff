/*
 * Checks two hl6 types for equality with StrictTypeComparison under ClassicTypeSystem.
 */
package unnamed

internal object TypeEqualityChecker {
    fun areEqual(a: hl6, b: hl6): Boolean {
        return StrictTypeComparison.equalTypes(ClassicTypeSystem, a, b)
    }
}

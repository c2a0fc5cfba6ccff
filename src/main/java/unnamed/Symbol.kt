/*
 * Named marker; toString gives the name, while equality stays by object identity.
 */
package unnamed

class Symbol(val symbol: String) {
    override fun toString(): String = symbol
}

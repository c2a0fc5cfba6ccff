package unnamed

/**
 * Any r96 that also exposes a name of type zd6.
 */
interface NamedEntity : r96 {
    val name: zd6
}

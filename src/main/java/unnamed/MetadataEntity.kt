/*
 * Pairs two nullable strings, idAlnoNor and type, with value-based equality.
 */
package unnamed

data class MetadataEntity(
    val idAlnoNor: String?,
    val type: String?
)

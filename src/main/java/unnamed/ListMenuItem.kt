/*
 * Data model whose title and items map to the same-named JSON keys.
 */
package unnamed

data class ListMenuItem(
    @JsonKey("title") val title: String,
    @JsonKey("items") val items : List<MenuItem2>
)

/*
 * Value-compared filter entry that pairs an id with a name.
 */
package unnamed

data class SbtFilterEntity(
    val id: String,
    val name: String
)

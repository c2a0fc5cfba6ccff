/*
 * Holds five independent flags for what changes when the bottom bar selection changes.
 */
package unnamed

data class BottomBarSelectionChangeFlags(
  val labelColorChanges: Boolean,
  val iconColorChanges: Boolean,
  val iconChanges: Boolean,
  val lineIndicatorShown: Boolean,
  val backgroundChanges: Boolean,
)

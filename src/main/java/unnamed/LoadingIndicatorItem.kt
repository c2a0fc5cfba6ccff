package unnamed

/**
 * Loading indicator item
 */
data class LoadingIndicatorItem(val typeItem: Int = 10) : SportsbookListItem(typeItem,"LoadingIndicatorItem")

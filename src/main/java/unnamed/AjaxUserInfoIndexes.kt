package unnamed

/** Positions of the fields in the ajax service's user info array. */
class AjaxUserInfoIndexes {
    val userIdIndex = 0
    val loginNameIndex = 1
    val freeBetsIndex = 2
    val freeSpinsCountIndex = 3
    val selfExcludedIndex = 4
    val selfExclusionDateIndex = 5
    val timeoutedIndex = 6
    val timeoutedDateIndex = 7
    val sessionTokenIndex = 8
    val jwtTokenIndex = 9
}

/*
 * Pairs a list of Sport entries with an optional repository update type.
 */
package unnamed

import com.alnonor.android.feature.sportsbook.repo.SportsbookRepositoryImpl

data class SportEntity(
    val updateType: SportsbookRepositoryImpl.UpdateType?,
    val sports: List<Sport>
)

/*
 * Data holder bundling load and skip counts, sport and league ids, two PublishSubjects and a flag.
 */
package unnamed

import io.reactivex.subjects.PublishSubject

data class SubscribeEventEntity(
    val loadEventCount: Int,
    val skipEventCount: Int,
    val sportId: String,
    val leagueId: String,
    val tickSubject: PublishSubject<Unit>,
    val eventsLoadedSubject: PublishSubject<Int>,
    val neeedClearEvetList: Boolean
)

/*
 * Source of sportsbook data: Flowable streams for sports, events and leagues, plus reconnection
 * counts, translations, American headers and a footer item.
 */
package unnamed

import com.alnonor.android.feature.sportsbook.entity.SocketStatus
import io.reactivex.Flowable

interface SportsDataSource {
    fun getReconnectionAttempts(): Int
    fun setReconnectAttempts(count: Int)
    fun getTranslation(key: String): String
    fun shouldShowReconnectionError(): Boolean
    /**
     * Each sports update arrives wrapped in a SocketStatus.
     */
    fun subscribeSports(): Flowable<SocketStatus<SportEntity>>
    fun subscribeEvents(subscribeEventEntity: SubscribeEventEntity): Flowable<List<SportsbookListItem>>
    /**
     * sportId may be null, but the returned list itself is never null.
     */
    fun getAmericanHeaders(sportId: String?): List<String>
    fun getReconnectionAttemptsBeforeError(): Int
    fun getFooter(): SportsbookListItem
    fun subscribeLeagues(sportId: String): Flowable<LeaguesFilterEntity>
}

/*
 * Retrofit endpoints that fetch a player and that player's inbox message count. Each returns an
 * RxJava Single and takes the player ID as a path segment.
 */
package unnamed

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface PlayerApi {

    @GET("v1/players/{playerId}")
    fun getPlayer(@Path(value = "playerId") playerId: String): Single<PanelSource>

    @GET("inbox/v1/players/{playerId}/messages/inbox/count")
    fun getInboxMessageCount(@Path(value = "playerId") playerId: String): Single<UserInboxDto>

}

package unnamed

interface SportsDataSource {
    fun eventCount(): Int
    fun setEventCount(eventCount: Int)
    fun getI18nText(key: String): String
    fun isConnected(): Boolean
    fun getSports(): DataStream<ResponseEnvelope<SportEntity>>
    fun getSportsbookListItems(entity: SubscribeEventEntity): DataStream<List<SportsbookListItem>>
    /**
     * leagueId may be null, but the returned list itself is never null.
     */
    fun getEventIdList(leagueId: String?): List<String>
    fun getLoadCount(): Int
    fun getCurrentItem(): SportsbookListItem
    fun getLeaguesFilter(filterId: String): DataStream<LeaguesFilterEntity>
}

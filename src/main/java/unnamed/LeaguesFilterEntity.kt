/*
 * Carries one league filter row of type 1 in a sportsbook list; equality compares type, filter id,
 * leagues and selected league id.
 */
package unnamed

data class LeaguesFilterEntity(
        val filterId: String?,
        val leagues: List<SbtFilterEntity>,
        var selectedLeagueId: String = ""
) : SportsbookListItem(1, "LeaguesFilterEntity") {

    override fun equals(other: Any?): Boolean = other != null && other is LeaguesFilterEntity
            && other.type == this.type && other.filterId == this.filterId && other.leagues == this.leagues && other.selectedLeagueId == this.selectedLeagueId

    override fun hashCode(): Int {
        var result = this.type.hashCode() * 31
        result = leagues.hashCode() + result
        return selectedLeagueId.hashCode() + result
    }

    /**
     * Prints only the leagues list, leaving out the filter and selected ids.
     */
    override fun toString(): String = "\"{\"leagues\":\"" + leagues + "\"}"

}

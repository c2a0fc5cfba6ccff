package com.alnonor.android.feature.sportsbook.entity

/**
 * The sportsbook socket's parameter and field names, and the values its messages carry.
 */
enum class EventsKey(val key: String) {
    JWT_TOKEN("jwt"),
    PARAM_LOCALE("locale"),
    PARAM_ODD_STYLE("oddStyle"),
    SPORT_ID("sportId"),
    SPORT_IDS("sportIds"),
    LEAGUE_ID("leagueId"),
    LOADING_EVENT_POSITION("take"),
    SKIP_EVENTS_COUNT("skip"),
    PAYLOAD("payload"),
    EVENTS("events"),
    /** Translation key prefix of a market type's name: the prefix, the id, then "&" and the sport id. */
    MARKET_TYPE("sportsbook.marketType."),
    GAME_PART("sportsbook.gamePart."),
    SPORT_TYPE_AMERICA("American"),
    SPORT_TYPE_EUROPE("European"),
    CARD_TYPE_OUTRIGHT("Outright"),
    /** Server dates are ISO 8601 basic, "20260801T183000Z". */
    SERVER_DATE_FORMAT("yyyyMMdd'T'HHmmss"),
    TIME_ZONE_UTC("UTC"),
    ZERO_TIME_ZONE_OFFSET("GMT+0:00"),
    MONTH_NAMING_NAME("name"),
    OUTCOME_TYPE_HOME("Home"),
    OUTCOME_TYPE_TIE("Tie"),
    OUTCOME_TYPE_AWAY("Away"),
    OUTCOME_TYPE_OVER("Over"),
    OUTCOME_TYPE_UNDER("Under"),
    MARKET_TYPE_ML("ML"),
    MARKET_TYPE_ML_LIVE("ML_LIVE"),
    MARKET_TYPE_SPREAD("SPREAD"),
    MARKET_TYPE_SPREAD_LIVE("SPREAD_LIVE"),
    MARKET_TYPE_OVER_UNDER("OU"),
    MARKET_TYPE_OVER_UNDER_LIVE("OU_LIVE")
}

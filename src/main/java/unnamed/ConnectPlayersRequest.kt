/*
 * A request value holding one CIAM token; data class equality compares only that token.
 */
package unnamed

data class ConnectPlayersRequest(val ciamToken: String)

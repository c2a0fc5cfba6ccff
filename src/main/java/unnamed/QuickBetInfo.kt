/*
 * Event name with home, draw and guest coefficients, each defaulting to 1.0.
 */
package unnamed

data class QuickBetInfo(var eventName: String,
                        var homeTeamCoef: Float = 1.0f,
                        var drawCoef: Float = 1.0f,
                        var guestTeamCoef: Float = 1.0f)

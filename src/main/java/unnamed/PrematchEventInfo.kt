/*
 * Holds an event's reassignable start time and its fixed start date as strings.
 */
package unnamed

data class PrematchEventInfo(var startTime: String,
                             val startDate: String)

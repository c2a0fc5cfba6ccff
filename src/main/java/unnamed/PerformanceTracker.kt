/*
 * Contract that stores PerformanceMonitor objects and EventsMonitor entries, adding them one at a
 * time and returning each kind as a list.
 */
package unnamed

import com.alnonor.core.services.analytics.PerformanceMonitor

interface PerformanceTracker {
    fun getPerformanceMonitors(): List<PerformanceMonitor>
    fun addPerformanceMonitor(performanceMonitor: PerformanceMonitor)
    fun addEntry(eventsMonitor: EventsMonitor)
    fun getEntries(): List<EventsMonitor>
}

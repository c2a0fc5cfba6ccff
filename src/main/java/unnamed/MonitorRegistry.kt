/*
 * Collects performance monitors and events monitors in two lists. Each add appends, duplicates
 * included.
 */
package unnamed

import com.alnonor.core.services.analytics.PerformanceMonitor

class MonitorRegistry : PerformanceTracker {

  private val monitors = ArrayList<PerformanceMonitor>()
  private val eventMonitors = ArrayList<EventsMonitor>()

  override fun addPerformanceMonitor(monitor: PerformanceMonitor) {
    monitors.add(monitor)
  }

  /**
   * Both getters return the backing lists, so changes made by callers alter the registry.
   */
  override fun getEntries(): MutableList<EventsMonitor> = eventMonitors
  override fun getPerformanceMonitors(): MutableList<PerformanceMonitor> = monitors

  override fun addEntry(monitor: EventsMonitor) {
    eventMonitors.add(monitor)
  }
}

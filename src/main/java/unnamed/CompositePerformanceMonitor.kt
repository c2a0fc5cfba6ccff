/*
 * Forwards each start and stop of a metric to every monitor returned by
 * analyticConfiguration.getPerformanceMonitors(). The list is fetched again on each call, so later
 * changes to it take effect, and an empty list makes both calls no-ops.
 */
package unnamed

import com.alnonor.core.services.analytics.PerformanceMonitor

class CompositePerformanceMonitor(
  private val analyticConfiguration: PerformanceTracker
) : PerformanceMonitor {

  override fun startMetric(metric: PerformanceMonitor.Metric) {
    for (performanceMonitor in analyticConfiguration.getPerformanceMonitors())
      performanceMonitor.startMetric(metric)
  }

  override fun stopMetric(metric: PerformanceMonitor.Metric) {
    for (performanceMonitor in analyticConfiguration.getPerformanceMonitors())
      performanceMonitor.stopMetric(metric)
  }
}

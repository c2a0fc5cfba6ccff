/*
 * Drives Firebase Performance traces keyed by metric trace name. A start creates the trace on
 * first use, and a stop ends it and forgets it, so the next start makes a new trace.
 */
package unnamed

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.alnonor.core.services.analytics.PerformanceMonitor

class TracePerformanceMonitor: PerformanceMonitor {
    @JvmField
    var traces = HashMap<String, Trace>()

    override fun stopMetric(metric: PerformanceMonitor.Metric) {
        // Stopping an unknown name does nothing.
        traces[metric.traceName]?.stop()
        traces.remove(metric.traceName)
    }

    override fun startMetric(metric: PerformanceMonitor.Metric) {
        if (traces[metric.traceName] == null)
            traces[metric.traceName] = FirebasePerformance.getInstance().newTrace(metric.traceName)

        traces[metric.traceName]?.start()
    }
}

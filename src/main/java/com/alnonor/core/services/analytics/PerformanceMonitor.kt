package com.alnonor.core.services.analytics

/**
 * Measures how long the named steps of the app take, from startMetric to stopMetric.
 */
interface PerformanceMonitor {

    fun startMetric(metric: Metric)

    fun stopMetric(metric: Metric)

    enum class Metric(val traceName: String) {
        BOOTSTRAP("bootstrap"),
        CONFIG_DOWNLOAD("config_download"),
        LOCALIZATION_DOWNLOAD("localization_download"),
        GEO_COMPLY("geo_comply")
    }
}

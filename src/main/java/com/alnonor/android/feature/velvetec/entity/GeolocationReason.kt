package com.alnonor.android.feature.velvetec.entity

/**
 * Why a geolocation is asked for, as the geolocation SDK reports it with the request.
 */
enum class GeolocationReason(val reason: String) {
    SESSION_START("Session start"),
    RECHECK("Recheck")
}

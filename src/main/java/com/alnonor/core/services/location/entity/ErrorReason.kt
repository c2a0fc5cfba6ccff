package com.alnonor.core.services.location.entity

/** Why a location could not be had. */
enum class ErrorReason {
    LOCATION_GPS_DISABLED, PERMISSIONS_DENIED, EMPTY_LOCATION
}

package com.alnonor.android.feature.velvetec.entity

/**
 * The outcome of a geolocation check: whether the location is allowed, and the error to show when
 * it is not.
 */
data class VelveTecResult(val verificationResultValue: Boolean, val errorMessageValue: String?)

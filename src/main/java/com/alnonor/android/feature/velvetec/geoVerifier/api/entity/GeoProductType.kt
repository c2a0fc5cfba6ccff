package com.alnonor.android.feature.velvetec.geoVerifier.api.entity

/**
 * The product a licence and a customer location are asked for.
 */
enum class GeoProductType(val type: String) {
    SPORT("sport")
}

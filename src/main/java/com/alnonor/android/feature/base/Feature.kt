package com.alnonor.android.feature.base

/**
 * The features' base class under the name most features use.
 */
typealias Feature = unnamed.BaseFeature

package com.alnonor.android.uikit.composite.regulatoryStrip

/**
 * Which users a regulatory logo is shown to.
 */
enum class RegulatoryLogoUserType { ALL, LOGGED_IN, LOGGED_OUT }

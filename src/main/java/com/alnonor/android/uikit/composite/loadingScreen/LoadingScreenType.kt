package com.alnonor.android.uikit.composite.loadingScreen

/**
 * How the native loading screen shows while a page loads: not at all, as text, or as the
 * configured images.
 */
enum class LoadingScreenType { NO_DISPLAY, TEXT, CUSTOM }

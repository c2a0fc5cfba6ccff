/*
 * The kinds of gradient: one along a line, or one spreading out from a centre.
 */
package com.alnonor.android.uikit.composite.loadingScreen

enum class GradientType { LINEAR, RADIAL }

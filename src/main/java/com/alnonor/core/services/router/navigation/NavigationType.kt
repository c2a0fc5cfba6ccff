package com.alnonor.core.services.router.navigation

/**
 * Common type of the forward, internal and reverse navigation types.
 */
interface NavigationType

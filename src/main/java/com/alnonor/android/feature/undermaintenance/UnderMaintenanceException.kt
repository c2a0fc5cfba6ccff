package com.alnonor.android.feature.undermaintenance

/**
 * Ends the boot when the configuration asks for the maintenance screen.
 */
class UnderMaintenanceException(message: String) : Exception(message)

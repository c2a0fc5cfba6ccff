package com.alnonor.core.services.authorization

/**
 * Tells whether the permission it is registered for is granted now.
 */
interface PermissionResolver {
    fun isGranted(): io.reactivex.Single<Boolean>
}

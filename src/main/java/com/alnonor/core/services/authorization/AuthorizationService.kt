package com.alnonor.core.services.authorization

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Grants routes and actions by the permissions of the authorization config, each permission
 * being granted by the resolvers registered for it in [AuthorizationResolversRegistry].
 */
interface AuthorizationService {

    /** Reads the authorization config. */
    fun initialize(): Completable

    fun authorize(route: String): Single<AuthorizationResult>

    fun isAuthorized(action: String): Single<AuthorizationResult>
}

data class AuthorizationResult(val isAuthorized: Boolean)

package com.alnonor.core.services.impl.authorization

import com.alnonor.core.services.authorization.AuthorizationResolversRegistry
import com.alnonor.core.services.authorization.AuthorizationResult
import com.alnonor.core.services.authorization.AuthorizationService
import com.alnonor.core.services.configuration.ConfigurationService
import io.reactivex.Completable
import io.reactivex.Single
import unnamed.AuthorizationConfig

/**
 * A route or action without a permission in the config is allowed. One with a permission is
 * allowed when every resolver the config lists for that permission grants it; a resolver that is
 * not registered grants nothing.
 */
class AuthorizationServiceImpl(
    private val configurationService: ConfigurationService,
    private val registry: AuthorizationResolversRegistry
) : AuthorizationService {

    private var config = AuthorizationConfig()

    override fun initialize(): Completable = Completable.fromAction {
        config = configurationService.getOrNull(AuthorizationServiceKeys.ConfigurationKeys.AUTHORIZATION_CONFIG.key, AuthorizationConfig::class)
            ?: AuthorizationConfig()
    }

    override fun authorize(route: String) = check(config.routesPermissions[route])

    override fun isAuthorized(action: String) = check(config.actionsPermissions[action])

    private fun check(permission: String?): Single<AuthorizationResult> {
        if (permission == null) return Single.just(AuthorizationResult(true))
        val resolverKeys = config.permissionResolvers[permission].orEmpty()
        return Single.concat(resolverKeys.map { registry[it]?.isGranted() ?: Single.just(false) })
            .all { it }
            .map { AuthorizationResult(it) }
    }
}

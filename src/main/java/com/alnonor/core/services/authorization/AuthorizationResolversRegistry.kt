package com.alnonor.core.services.authorization

/**
 * The permission resolvers by key; the authorization config names the keys each permission needs.
 */
class AuthorizationResolversRegistry {

    private val resolvers = mutableMapOf<String, PermissionResolver>()

    fun register(key: String, resolver: PermissionResolver) {
        resolvers[key] = resolver
    }

    operator fun get(key: String): PermissionResolver? = resolvers[key]

    enum class ResolverKeys(val key: String) {
        AUTHENTICATION("authentication"),
        REALITY_CHECK("realityCheck"),
        VELVETEC_SPORT("velveTecSport")
    }
}

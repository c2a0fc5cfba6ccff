package com.alnonor.core.services.configuration

import io.reactivex.Completable
import java.lang.reflect.Type
import kotlin.reflect.KClass

/**
 * The app's configuration: the bundled defaults overlaid with the map read from the config page.
 */
interface ConfigurationService {

    operator fun <T : Any> get(key: String, type: KClass<T>): T

    operator fun <T : Any> get(key: String, type: Type): T

    fun <T : Any> getOrNull(key: String, type: KClass<T>): T?

    fun setDefaultConfig(defaultConfig: Map<String, Any>)

    /**
     * Downloads the config page at [configUrl] and merges its configuration over the defaults.
     */
    fun initService(configUrl: String): Completable
}

/*
 * Keeps app configuration as a string-keyed map of Gson-parsed values and converts entries to the
 * requested type when they are read. initService resets the map to the defaults from
 * setDefaultConfig. It then downloads a page, cuts out the JSON between the separators and merges
 * it in. If the download or parsing fails, it uses the map saved by an earlier load instead.
 * setDefaultConfig must be called before initService fills the map, and the getters see only what
 * initService has loaded.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnonor.core.services.analytics.PerformanceMonitor
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.configuration.error.ConfigurationException
import com.alnonor.core.services.configuration.error.ConfigurationMissingException
import com.alnonor.core.services.configuration.error.ConfigurationParsingException
import com.alnonor.core.services.storage.StorageSecurity
import unnamed.StorageService
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.lang.reflect.Type
import kotlin.reflect.KClass

internal class ConfigurationServiceImpl(
    private val storageService: StorageService,
    private val communicationService: CommunicationService,
    private val performanceMonitor: PerformanceMonitor
) : ConfigurationService {

    /**
     * Opening tag that marks where the configuration JSON starts; the JSON ends at the first
     * closing script tag after it.
     */
    private val beginSectionSeparator = "<script id=\"CF3B8F08-DC7A-45BC-8A10-EA78DE5055E8\">"
    private val endSectionSeparator = "</script>"
    /**
     * Live map read by the getters; initService fills it from the defaults and then from
     * downloaded or stored values.
     */
    private var config: MutableMap<String, Any> = mutableMapOf()
    /**
     * Adds up over setDefaultConfig calls, and a later call overwrites keys it shares with an
     * earlier one.
     */
    private var defaultConfig: MutableMap<String, Any> = mutableMapOf()
    private val gson: Gson = Gson()

    /**
     * A String target returns the raw value's toString, so a value held as the Double 2.0 comes
     * back as "2.0". Other targets are written back to JSON and parsed into the class; a JSON null
     * or any runtime failure becomes a ConfigurationParsingException.
     */
    override fun <T : Any> get(key: String, type: KClass<T>): T {
        if (config.containsKey(key)) {
            if ((type.simpleName ?: "").contains("String")) {
                return config[key].toString() as T
            }
            return try {
                gson.fromJson(gson.toJson(config[key]), type.java) ?: throw ConfigurationParsingException("Error parsing key \"$key\"")
            } catch (e: RuntimeException) {
                throw ConfigurationParsingException("Error parsing key \"$key\"")
            }
        } else {
            throw NoSuchElementException("Key $key doesn't exist")
        }
    }

    /**
     * Takes a reflective Type so that generic targets, such as a TypeToken list type, can be read;
     * strings get no shortcut here and also go through the JSON round trip.
     */
    override fun <T : Any> get(key: String, type: Type): T {
        if (config.containsKey(key)) {
            return try {
                gson.fromJson<T>(gson.toJson(config[key]), type) ?: throw ConfigurationParsingException("Error parsing key \"$key\"")
            } catch (e: RuntimeException) {
                throw ConfigurationParsingException("Error parsing key \"$key\"")
            }
        } else {
            throw NoSuchElementException("Key $key doesn't exist")
        }
    }

    /**
     * Returns null only for a missing key or a value that parses to null; a parse failure still
     * throws.
     */
    override fun <T : Any> getOrNull(key: String, type: KClass<T>): T? {
        return if (config.containsKey(key)) {
            if (type.simpleName?.contains("String") == true) {
                config[key].toString() as T
            } else {
                try {
                    gson.fromJson(gson.toJson(config[key]), type.java)
                } catch (e: RuntimeException) {
                    throw ConfigurationParsingException("Error parsing key \"$key\"")
                }
            }
        } else {
            null
        }
    }

    override fun setDefaultConfig(defaultConfig: Map<String, Any>) {
        // An empty map means no values have been loaded yet, so defaults can still be merged in
        // before the next load.
        if (config.isEmpty()) {
            this.defaultConfig.putAll(defaultConfig)
        } else {
            throw ConfigurationException("Set default config before calling initService() method")
        }
    }

    // Returns the configuration JSON embedded in the page between the section separators.
    private fun parseConfigurationResponse(response: String): String {
        if (response.isEmpty()) throw ConfigurationParsingException()
        val beginIndex = response.indexOf(beginSectionSeparator)
        val startIndex = beginIndex + beginSectionSeparator.length
        val endIndex = response.indexOf(endSectionSeparator, startIndex)
        // This check runs after startIndex is computed, so a missing opening tag throws before
        // substring can use that position.
        if (beginIndex == -1 || endIndex == -1) throw ConfigurationParsingException()
        val result = response.substring(startIndex, endIndex)
        if (result.isEmpty()) throw ConfigurationParsingException()
        return result
    }

    override fun initService(configUrl: String): Completable {
        // The metric starts when initService is called, but doFinally stops it only after the
        // returned Completable has been subscribed and finishes.
        performanceMonitor.startMetric(PerformanceMonitor.Metric.CONFIG_DOWNLOAD)
        // The reset happens at call time, not at subscription. It drops the previous load and
        // leaves the defaults as the base that new values merge over.
        config.clear()
        config.putAll(defaultConfig)
        // Nothing is downloaded until a subscriber arrives, and the request then runs on the io
        // scheduler.
        return Completable.fromSingle(
            communicationService.GET(configUrl)
                .toSingle()
                .subscribeOn(Schedulers.io())
                .map { parseConfigurationResponse(it.string()) }
                .map { gson.fromJson<Map<String, Any>>(it, object : TypeToken<Map<String, Any>>() {}.type) }
                .onErrorReturn {
                    // Any failure above, whether in the network call or in parsing, falls back to
                    // the stored map, or to an empty map when storage yields null.
                    storageService.getData("configuration", Map::class, StorageSecurity.PLAIN)
                        as MutableMap<String, Any>? ?: mutableMapOf()
                }
                .flatMap {
                    // Fails only when there are neither new values nor defaults; an empty result
                    // still succeeds if defaults exist.
                    if (it.isEmpty() && config.isEmpty()) Single.error(ConfigurationMissingException()) else Single.just(it)
                }
                .doOnSuccess {
                    // For example, a default timeout of 30 and a downloaded 60 give 30 in the qa
                    // build and 60 in any other build.
                    if (BuildConfig.BUILD_TYPE == "qa") {
                        // Values already present in the configuration are not overridden
                        it.forEach { entry ->
                            if (!config.containsKey(entry.key)) config[entry.key] = entry.value
                        }
                    } else {
                        config.putAll(it)
                    }
                    // The merged map is saved with its defaults included, so it becomes the
                    // fallback the next time a load fails.
                    storageService.saveData("configuration", config, StorageSecurity.PLAIN)
                    Timber.tag("ConfigurationService").d("App configuration: $config")
                }
                .doFinally { performanceMonitor.stopMetric(PerformanceMonitor.Metric.CONFIG_DOWNLOAD) }
        )
    }
}

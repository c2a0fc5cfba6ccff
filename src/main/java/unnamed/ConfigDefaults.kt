package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnonor.android.R
import com.alnonor.core.services.impl.configuration.ConfigurationServiceKeys.ConfigurationKeys

// Falls back to an empty map when the bundled resource can't be read or parsed.
fun getDefaultConfiguration(context: Context): Map<String, Any> {
    return try {
        // use closes the reader and the raw stream even when parsing throws.
        context.resources.openRawResource(R.raw.remote_config).bufferedReader().use {
            // Gson returns null for empty input, so the elvis turns that into an empty map.
            Gson().fromJson(it.readText(), object :
                TypeToken<Map<String, Any>>() {}.type) ?: emptyMap()
        }
    } catch (e: RuntimeException) {
        emptyMap()
    }
}

/**
 * A missing resource or malformed JSON throws RuntimeException, which yields an empty map.
 */
fun getDefaultTranslations(context: Context): Map<String, String> {
    return try {
        context.resources.openRawResource(R.raw.translations).bufferedReader().use {
            Gson().fromJson(it.readText(), object :
                TypeToken<Map<String, String>>() {}.type) ?: emptyMap()
        }
    } catch (e: RuntimeException) {
        emptyMap()
    }
}

/**
 * The boot that the bundled remote config asks for: the multi-state one when it names the states
 * served and the default one, else the single-state one.
 */
fun getBootstrapService(context: Context): BootstrapService {
    val configuration = getDefaultConfiguration(context)
    val states = configuration[ConfigurationKeys.STATES.key] ?: return BootstrapServiceImpl()
    val supportedStates: Map<String, StateConfig> =
        Gson().run { fromJson(toJson(states), object : TypeToken<Map<String, StateConfig>>() {}.type) }
    return MultiStateBootstrapService(supportedStates, supportedStates.getValue(configuration[ConfigurationKeys.DEFAULT_STATE.key] as String))
}

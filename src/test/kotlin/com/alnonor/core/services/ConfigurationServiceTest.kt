package com.alnonor.core.services

import com.alnonor.core.services.impl.communication.CommunicationServiceImpl
import com.alnonor.core.services.impl.configuration.ConfigurationServiceKeys
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.CompositePerformanceMonitor
import unnamed.ConfigurationServiceImpl
import unnamed.GlobalConfig
import unnamed.I18nServiceImpl
import unnamed.MessageBrokerImpl
import unnamed.MonitorRegistry
import unnamed.StorageServiceImpl
import unnamed.getDefaultConfiguration

@RunWith(RobolectricTestRunner::class)
class ConfigurationServiceTest {

    @Test
    fun configAndTranslationsPagesAreParsedAndReadTyped() {
        StandIn.start()
        AndroidKeyStoreStandIn.install()
        val context = RuntimeEnvironment.getApplication()
        val storage = StorageServiceImpl(context.filesDir, unnamed.KeyStoreEncryptionService())
        storage.initService("config_test", context).blockingAwait()
        // An interceptor that passes each request on unchanged. It fills both interceptor slots.
        val none = Interceptor { it.proceed(it.request()) }
        val communication = CommunicationServiceImpl(context, MessageBrokerImpl(), none, none)
        val configuration = ConfigurationServiceImpl(storage, communication, CompositePerformanceMonitor(MonitorRegistry()))

        val defaults = getDefaultConfiguration(context)
        configuration.setDefaultConfig(defaults)
        configuration.initService(defaults.getValue(ConfigurationServiceKeys.ConfigurationKeys.CONFIG.key) as String).blockingAwait()

        // The "global" entry is read as a GlobalConfig object, while "configUrl" below is read as
        // a plain String.
        val global = configuration["global", GlobalConfig::class]
        assertEquals("http://127.0.0.1:18080/login/", global.loginServiceUrl)
        assertEquals(1L, global.siteId)
        assertEquals("http://127.0.0.1:18080/config", configuration["configUrl", String::class])

        val i18n = I18nServiceImpl(storage, communication, configuration, MessageBrokerImpl(), CompositePerformanceMonitor(MonitorRegistry()))
        // i18n is built only after the configuration has loaded, and it is given that
        // configuration and the same storage.
        i18n.initService().blockingAwait()
        assertEquals("Log in", i18n.getTranslation("login.title"))
        assertEquals("0", i18n.getOddsStyle().blockingFirst())
    }
}

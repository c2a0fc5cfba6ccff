/*
 * Fetches the last-login data through a remote client that is built lazily from feature
 * configuration. The global config is read from ConfigurationService on first use. Its base URL is
 * then used to create the client on the first call to getLastLoginData, so the configuration must
 * be available by that time.
 */
package com.alnonor.android.feature.lastlogininformation.repository.remote

import com.google.gson.reflect.TypeToken
import com.alnonor.android.feature.lastlogininformation.LastLoginInformationKeys
import com.alnonor.android.feature.lastlogininformation.api.LastLoginInformationAjaxService
import unnamed.LastLoginInformationResponse
import unnamed.GlobalConfig
import com.alnonor.core.services.communication.ClientConfig
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.configuration.ConfigurationService
import io.reactivex.Single
import javax.inject.Inject

class LastLoginInformationRemoteDataSourceImpl @Inject constructor(
    configurationService: ConfigurationService,
    val communicationService: CommunicationService
) : LastLoginInformationRemoteDataSource {

    /**
     * The anonymous TypeToken supplies the full GlobalConfig type for the lookup. The
     * configurationService constructor parameter is captured only by this lazy block.
     */
    private val lastLoginInformationConfig: GlobalConfig by lazy {
        object : TypeToken<GlobalConfig>() {}.type
            .run { configurationService[LastLoginInformationKeys.ConfigurationKeys.GLOBAL_CONFIG.key, this] }
    }

    /**
     * Built once on first access with the configured base URL and AJAX headers, then reused for
     * every later request.
     */
    private val ajaxService by lazy {
        communicationService.createClient(
            baseUrl = lastLoginInformationConfig.ajaxBaseUrl,
            config = ClientConfig.AJAX_HEADER
        )
            .create(LastLoginInformationAjaxService::class.java)
    }

    /**
     * Each call returns the service's Single directly, so caching and threading are left to the
     * subscriber.
     */
    override fun getLastLoginData(): Single<LastLoginInformationResponse> = ajaxService.getLastLoginData()
}

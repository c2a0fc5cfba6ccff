/*
 * Loads the login captcha image through an API client that is built on first use. The global
 * config is read lazily from the configuration service, and its baseUrl then builds the client,
 * also lazily. So the first getCaptcha call triggers both lookups in that order, and later calls
 * reuse them.
 */
package com.alnonor.android.feature.login.repo

import com.alnonor.android.feature.login.LoginFeatureKeys
import com.alnonor.android.feature.login.api.LoginApiService
import unnamed.GlobalConfig
import com.alnonor.core.services.communication.CommunicationService
import com.alnonor.core.services.configuration.ConfigurationService
import io.reactivex.Single
import javax.inject.Inject

class LoginRepositoryImpl @Inject constructor(private val communicationService: CommunicationService,
                                              private val configurationService: ConfigurationService) : LoginRepository {

    /**
     * Resolved once on first access, and every later read returns the same instance.
     */
    private val globalConfig: GlobalConfig by lazy {
        val key = LoginFeatureKeys.ConfigurationKeys.GLOBAL_CONFIG.key
        configurationService.get(key, GlobalConfigTypeToken().type)
    }

    private val loginApiService by lazy {
        communicationService.createClient(globalConfig.baseUrl)
                .create(LoginApiService::class.java)
    }

    // Implementation
    override fun getCaptcha(): Single<String> {
        // Each response is mapped to its captchaImage string, while errors pass through the Single
        // untouched.
        return loginApiService.getCaptcha()
                .map { it.captchaImage }
    }
}

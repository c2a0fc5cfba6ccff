/*
 * Shows the last-login details as a toast when the configuration enables it. The configuration is
 * read on each call, before the returned Completable is subscribed. If it is missing or disabled,
 * the method returns a Completable that completes at once. Otherwise LastLoginInfoMapper turns the
 * repository list, requested with true, into an ordered key-to-value map. That map becomes the
 * toast's message list under a translated title.
 */
package com.alnonor.android.feature.lastlogininformation

import androidx.fragment.app.FragmentManager
import unnamed.FeatureScope
import com.alnonor.android.feature.lastlogininformation.repository.LastLoginInformation
import com.alnonor.android.feature.lastlogininformation.repository.LastLoginInformationRepository
import com.alnonor.android.uikit.composite.toast.SbtToast
import com.alnonor.core.services.configuration.ConfigurationService
import com.alnonor.core.services.i18n.I18nService
import io.reactivex.Completable
import io.reactivex.functions.Function
import java.util.LinkedHashMap
import javax.inject.Inject

@FeatureScope
class LastLoginToastRunner @Inject constructor(private val configurationService: ConfigurationService,
                           private val lastLoginInformationRepository: LastLoginInformationRepository,
                           private val i18nService: I18nService) {
    fun showLastLoginToast(fragmentManager: FragmentManager): Completable {
        val configuration = configurationService.get<LastLoginInformationConfig>(LastLoginInformationKeys.ConfigurationKeys.LAST_LOGIN_INFO_CONFIG.key, LastLoginInformationConfig::class)
        if (configuration != null && configuration.enabled) {
            return lastLoginInformationRepository.getLastLoginInformationList(true)
                    .map(LastLoginToastRunner.LastLoginInfoMapper.instance)
                    .flatMapCompletable { messageList -> Completable.create { emitter ->
                        if (messageList.isNotEmpty()) {
                            // The emitter completes only in the callback passed to show, so
                            // anything chained after this Completable waits for that callback.
                            val toast = SbtToast.SbtToastBuilder().apply {
                                setTitle(i18nService.getTranslation(LastLoginInformationKeys.TranslationKeys.LAST_LOGIN_INFORMATION_POP_UP_TITLE))
                                setMessageList(messageList)
                            }.build()
                            toast.show(fragmentManager) {
                                emitter.onComplete()
                            }
                        } else {
                            emitter.onComplete()
                        }
                    }
                    }
        } else
            return Completable.complete()
    }

    /**
     * LinkedHashMap keeps the repository order. A repeated key overwrites the earlier value but
     * keeps its first position: entries a=1, b=2, a=3 give {a=3, b=2}.
     */
    private class LastLoginInfoMapper : Function<List<LastLoginInformation>, LinkedHashMap<String, String>> {
        override fun apply(lastLoginInfoList: List<LastLoginInformation>): LinkedHashMap<String, String> {
            val lastLoginInfoMap = LinkedHashMap<String, String>()
            lastLoginInfoList.forEach { lastLoginInfo ->
                lastLoginInfoMap.put(lastLoginInfo.key, lastLoginInfo.value)
            }
            return lastLoginInfoMap
        }

        companion object {
            /**
             * A single shared instance is enough because the mapper holds no state.
             */
            val instance = LastLoginInfoMapper()
        }
    }
}

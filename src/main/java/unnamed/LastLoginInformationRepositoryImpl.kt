/*
 * Fetches last-login data from the remote source and maps it into LastLoginInformation entries for
 * display.
 */
package unnamed

import com.alnonor.android.feature.lastlogininformation.repository.LastLoginInformation
import com.alnonor.android.feature.lastlogininformation.repository.LastLoginInformationRepository
import com.alnonor.android.feature.lastlogininformation.repository.remote.LastLoginInformationRemoteDataSource
import com.alnonor.core.services.i18n.I18nService
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class LastLoginInformationRepositoryImpl @Inject constructor(
    private val remoteDataSource: LastLoginInformationRemoteDataSource,
    private val i18nService: I18nService
) : LastLoginInformationRepository {
    /**
     * Each emission builds a new mapper with the given isPopUp flag. Subscription happens on the
     * io scheduler, and the result is delivered on the Android main thread, so callers can update
     * views directly.
     */
    override fun getLastLoginInformationList(isPopUp: Boolean): Single<List<LastLoginInformation>> =
        remoteDataSource.getLastLoginData()
            .map { LastLoginInformationMapper(i18nService, isPopUp).map(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

package com.alnonor.android.feature.realitycheck

import com.alnonor.android.feature.realitycheck.data.RealityCheckRepository
import com.alnonor.core.services.messagebroker.MessageBroker
import com.alnonor.core.services.router.Router
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import timber.log.Timber
import unnamed.EventExecutor
import unnamed.RealityCheckRunner

/**
 * On each login, reads the user's reality check interval (the configured [interval] in minutes
 * when the user has none) and has the runner show the check once the session has lasted that
 * long. The event queue goes on at once.
 */
class RealityCheckEventExecutor(
    private val router: Router,
    private val messageBroker: MessageBroker,
    private val realityCheckRepository: RealityCheckRepository,
    private val realityCheckRunner: RealityCheckRunner,
    private val interval: Int
) : EventExecutor {

    var disposable: Disposable? = null

    override val scope: Completable
        get() = Completable.fromAction {
            disposable?.dispose()
            realityCheckRunner.cancel()
            disposable = realityCheckRepository.fetchPreferences().subscribe({ preferences ->
                val minutes = if (preferences.intervalInMinutes > 0) preferences.intervalInMinutes else interval
                realityCheckRunner.scheduleRun(realityCheckRepository.convertMinutesToSeconds(minutes.toLong()))
            }, { Timber.tag(TAG).e(it) })
        }

    companion object {
        private const val TAG = "RealityCheckEventExecutor"
    }
}

package com.alnonor.android.feature.lastlogininformation

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Completable
import unnamed.EventExecutor

/** Each login shows the last-login toast over the activity; the queue waits until it closes. */
class LastLoginInformationListener(
    private val activity: AppCompatActivity,
    private val lastLoginToastRunner: LastLoginToastRunner
) : EventExecutor {

    override val scope: Completable
        get() = lastLoginToastRunner.showLastLoginToast(activity.supportFragmentManager)
}

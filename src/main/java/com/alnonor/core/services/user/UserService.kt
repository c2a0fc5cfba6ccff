package com.alnonor.core.services.user

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import unnamed.FullUserInfo

/**
 * The logged-in user: the user info polled after login, merged into one FullUserInfo, and the
 * session's times.
 */
interface UserService {

    fun isLoggedIn(): Boolean

    val sessionDurationInSeconds: Long

    fun getUserId(): String?

    fun getTimeOfLogin(): Long

    fun getTimeOfServer(): Long

    fun sessionDuration(): Flowable<Long>

    fun getUserInfo(): BehaviorProcessor<FullUserInfo>
}

package com.alnonor.android.feature.lastlogininformation.repository

import io.reactivex.Single

interface LastLoginInformationRepository {

    /** The last logins as label and value pairs: for the pop-up only the previous login's. */
    fun getLastLoginInformationList(isPopUp: Boolean): Single<List<LastLoginInformation>>
}

data class LastLoginInformation(val key: String, val value: String)

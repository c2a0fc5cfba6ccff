package com.alnonor.android.feature.multistate

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.alnonor.android.feature.base.BaseViewModel
import javax.inject.Inject

class MultiStateLocationBlockViewModel @Inject constructor() : BaseViewModel() {

    /**
     * Opens the system settings page of the app with [packageName], where its location permission
     * is granted.
     */
    fun getAppSettingsIntent(packageName: String) =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
}

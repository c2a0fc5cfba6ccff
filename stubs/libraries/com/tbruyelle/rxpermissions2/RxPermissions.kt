// Stand-in for RxPermissions (not served here): only the members that the app calls.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * Stand-in for an outside library: the members of the RxPermissions library (com.github.tbruyelle:rxpermissions, not served by
 * Maven Central) that LocationServiceImpl and ImagePicker use: runtime permission requests as Observables,
 * through a headless fragment that receives the request's result.
 */
class RxPermissions(private val activity: FragmentActivity) {

    constructor(fragment: Fragment) : this(fragment.requireActivity())

    private var logging = false

    fun setLogging(logging: Boolean) {
        this.logging = logging
    }

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /** Emits whether the system would show a rationale for any of [permissions]. */
    fun shouldShowRequestPermissionRationale(activity: FragmentActivity, vararg permissions: String): Observable<Boolean> =
        Observable.just(permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) })

    /** Requests the [permissions] not yet granted; emits true when all of them are granted. */
    fun request(vararg permissions: String): Observable<Boolean> {
        val missing = permissions.filterNot { isGranted(it) }
        if (missing.isEmpty()) return Observable.just(true)
        val manager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(TAG) as? PermissionsFragment
            ?: PermissionsFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
        if (logging) Timber.tag(TAG).d("Requesting $missing")
        return fragment.request(missing.toTypedArray())
    }

    class PermissionsFragment : Fragment() {
        private val results = PublishSubject.create<Boolean>()

        fun request(permissions: Array<String>): Observable<Boolean> =
            results.take(1).doOnSubscribe { requestPermissions(permissions, REQUEST_CODE) }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode == REQUEST_CODE) {
                results.onNext(grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
            }
        }
    }

    private companion object {
        const val TAG = "RxPermissions"
        const val REQUEST_CODE = 42
    }
}

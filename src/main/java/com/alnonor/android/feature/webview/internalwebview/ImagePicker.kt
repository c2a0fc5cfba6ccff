/*
 * Runs a document-picker or camera-capture flow from a fragment and emits each outcome on
 * uriSubject as Success or Failed. pick starts the flow. The host fragment must pass its
 * onActivityResult calls here, and the request code decides which branch handles them. openCamera
 * stores cameraImageUri before launching the capture, and the camera branch reads it back later.
 */
package com.alnonor.android.feature.webview.internalwebview

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.File
import timber.log.Timber
import unnamed.toUri

class ImagePicker {

    /**
     * A PublishSubject has no replay, so subscribe before calling pick or the result is missed.
     */
    val uriSubject: Subject<Result> = PublishSubject.create()

    /**
     * openCamera must set this on the same instance before a camera result arrives.
     */
    private lateinit var cameraImageUri: Uri

    /**
     * Start file/image picker flow, call from a fragment
     */
    fun pick(from: From, fragment: Fragment, acceptTypes: Array<String>?) {
        when (from) {
            From.GALLERY -> openGallery(fragment, acceptTypes)
            From.CAMERA -> openCamera(fragment)
        }
    }

    /**
     * @return true if the request code belongs to this picker, false otherwise
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?): Boolean = when (requestCode) {
        GALLERY_REQUEST_CODE -> {
            if (resultCode == Activity.RESULT_OK) {
                // A successful result with no data still emits Success, carrying Uri.EMPTY.
                val uri: Uri = intent?.data ?: Uri.EMPTY
                uriSubject.onNext(Result.Success(uri))
            } else {
                // NOTE: user canceled file picker
                uriSubject.onNext(Result.Failed(FailedReason.USER_CANCELLED))
            }
            true
        }
        CAMERA_REQUEST_CODE -> {
            if (resultCode == Activity.RESULT_OK) {
                // The camera writes to the EXTRA_OUTPUT URI, so the result intent's data is not
                // read.
                uriSubject.onNext(Result.Success(cameraImageUri))
            } else {
                // NOTE: user canceled photo capturing
                uriSubject.onNext(Result.Failed(FailedReason.USER_CANCELLED))
            }
            true
        }
        else -> false
    }

    @SuppressLint("CheckResult")
    private fun openCamera(fragment: Fragment) {
        // An error from the permission request is only logged through ErrorConsumer and nothing is
        // emitted, so subscribers see no result.
        RxPermissions(fragment)
            .request(Manifest.permission.CAMERA)
            .subscribe({ granted ->
                if (granted) {
                    val cacheDir = fragment.requireContext().externalCacheDir
                    // The file name is fixed, so each capture replaces the previous one in the
                    // external cache.
                    val targetFile = File(cacheDir, CAMERA_FILE_NAME)
                    cameraImageUri = targetFile.toUri(fragment.requireContext())
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                    fragment.startActivityForResult(intent, CAMERA_REQUEST_CODE)
                } else {
                    uriSubject.onNext(Result.Failed(FailedReason.PERMISSION_DENIED))
                }
            }, ErrorConsumer)
    }

    private fun openGallery(fragment: Fragment, acceptTypes: Array<String>?) {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes)
        }
        fragment.startActivityForResult(intent, GALLERY_REQUEST_CODE)
    }

    object ErrorConsumer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Timber.e(error)
        }
    }

    companion object {
        /**
         * These codes must not clash with the fragment's own request codes, or this picker takes
         * those results.
         */
        private const val GALLERY_REQUEST_CODE = 12
        private const val CAMERA_REQUEST_CODE = 13
        private const val CAMERA_FILE_NAME = "camera_temporary_file.jpg"
    }

    sealed class Result {
        data class Success(val uri: Uri) : Result()
        data class Failed(val reason: FailedReason) : Result()
    }

    enum class From {
        GALLERY, CAMERA
    }

    enum class FailedReason {
        PERMISSION_DENIED, USER_CANCELLED
    }
}

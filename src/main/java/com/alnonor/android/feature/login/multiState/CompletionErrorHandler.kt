/*
 * Forwards a completable's terminal event to the emitter: a non-null throwable becomes onError,
 * and null becomes onComplete.
 */
package com.alnonor.android.feature.login.multiState

import io.reactivex.CompletableEmitter
import io.reactivex.functions.Consumer

class CompletionErrorHandler(private val emitter: CompletableEmitter) : Consumer<Throwable> {

    @Throws(Exception::class)
    override fun accept(e: Throwable?) {
        e?.let { emitter.onError(e) } ?: emitter.onComplete()
    }
}

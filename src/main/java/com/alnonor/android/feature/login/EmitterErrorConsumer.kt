/*
 * Turns a completable's final event into the emitter's: a non-null throwable calls onError, and
 * null calls onComplete.
 */
package com.alnonor.android.feature.login

import io.reactivex.CompletableEmitter
import io.reactivex.functions.Consumer

class EmitterErrorConsumer(private val emitter: CompletableEmitter) : Consumer<Throwable> {

    override fun accept(e: Throwable?) {
        e?.let { emitter.onError(it) } ?: emitter.onComplete()
    }
}

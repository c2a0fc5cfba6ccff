package com.alnonor.android.feature.login

import unnamed.CompletableEmitter
import unnamed.Consumer

class EmitterErrorConsumer(private val emitter: CompletableEmitter) : Consumer<Throwable> {

    override fun accept(e: Throwable?) {
        // A null throwable means success, so the emitter completes instead of failing.
        e?.let { emitter.onError(it) } ?: emitter.onComplete()
    }
}

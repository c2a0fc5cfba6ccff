/*
 * A property reference bound to one RealityCheckRunner that gets and sets its runDisposable
 * through the receiver, and reports owner, name and JVM getter signature for Kotlin reflection.
 */
package com.alnonor.android.feature.realitycheck

import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Mutable property reference to RealityCheckRunner.runDisposable
internal class RealityCheckRunnerCancelProperty(runner: RealityCheckRunner): MutablePropertyReference0(runner) {

    override fun get(): Any? = (receiver as RealityCheckRunner).runDisposable

    override fun set(value: Any?) {
        (receiver as RealityCheckRunner).runDisposable = value as Disposable?
    }

    override fun getOwner(): KDeclarationContainer = RealityCheckRunner::class

    override fun getSignature()= "getRunDisposable()Lio/reactivex/disposables/Disposable;"

    override fun getName()= "runDisposable"

}

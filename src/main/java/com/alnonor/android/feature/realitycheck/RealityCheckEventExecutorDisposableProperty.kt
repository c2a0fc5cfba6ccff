/*
 * A property reference bound to one RealityCheckEventExecutor that reads and writes its disposable
 * through the receiver, and reports owner, name and JVM getter signature so Kotlin reflection can
 * describe it.
 */
package com.alnonor.android.feature.realitycheck

import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.reflect.KDeclarationContainer

// Mutable property reference to RealityCheckEventExecutor.disposable
internal class RealityCheckEventExecutorDisposableProperty(executor: RealityCheckEventExecutor):
    MutablePropertyReference0(executor) {

    override fun get(): Any? = (receiver as RealityCheckEventExecutor).disposable

    override fun set(value: Any?) {
        (receiver as RealityCheckEventExecutor).disposable = value as Disposable?
    }

    override fun getOwner(): KDeclarationContainer = RealityCheckEventExecutor::class

    override fun getSignature()= "getDisposable()Lio/reactivex/disposables/Disposable;"

    override fun getName()= "disposable"

}

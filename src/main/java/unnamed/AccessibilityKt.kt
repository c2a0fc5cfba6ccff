// asKCallableImpl and the KCallableImpl it returns are internal to kotlin-reflect
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.lang.reflect.AccessibleObject
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.asKCallableImpl
import kotlin.reflect.jvm.javaConstructor
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.javaGetter
import kotlin.reflect.jvm.javaMethod
import kotlin.reflect.jvm.javaSetter

/**
 * Returns false as soon as any resolved Java field, accessor method or constructor behind this
 * callable has its accessible flag cleared; members that resolve to null are skipped, so a
 * callable with none still returns true.
 */
fun KCallable<*>.isAccessible(): Boolean {
    // Branch order matters: KMutableProperty must come before KProperty or its setter would go
    // unchecked, and Getter and Setter must come before KFunction, which they extend.
    when (this) {
        is KMutableProperty<*> -> {
            (this.javaField)?.apply {
                if (!isAccessible) return false
            }
            (this.javaGetter)?.apply {
                if (!isAccessible) return false
            }
            (this.javaSetter)?.apply {
                if (!isAccessible) return false
            }
        }
        is KProperty<*> -> {
            (this.javaField)?.apply {
                if (!isAccessible) return false
            }
            (this.javaGetter)?.apply {
                if (!isAccessible) return false
            }
        }
        is KProperty.Getter<*> -> {
            (this.property.javaField)?.apply {
                if (!isAccessible) return false
            }
            (this.javaMethod)?.apply {
                if (!isAccessible) return false
            }
        }
        is KMutableProperty.Setter<*> -> {
            (this.property.javaField)?.apply {
                if (!isAccessible) return false
            }
            (this.javaMethod)?.apply {
                if (!isAccessible) return false
            }
        }
        is KFunction<*> -> {
            (this.javaMethod)?.apply {
                if (!isAccessible) return false
            }
            (this.asKCallableImpl()?.R()?.member as? AccessibleObject)?.apply {
                if (!isAccessible) return false
            }
            (this.javaConstructor)?.apply {
                if (!isAccessible) return false
            }
        }
        else -> {
            // Callables that fit none of these kinds fail loudly instead of being reported as
            // accessible.
            throw UnsupportedOperationException("Unknown callable: $this (${this.javaClass})")
        }
    }
    // Reached only when no resolved Java member was inaccessible, including when nothing resolved.
    return true
}


/**
 * Sets flag on the same Java members that isAccessible inspects, with the same branch order.
 * Unless the JVM rejects the change, a completed call with true makes a later isAccessible()
 * return true.
 */
fun KCallable<*>.setAccessible(flag: Boolean) {
    when (this) {
        is KMutableProperty<*> -> {
            (this.javaField)?.isAccessible = flag
            (this.javaGetter)?.isAccessible = flag
            (this.javaSetter)?.isAccessible = flag
        }
        is KProperty<*> -> {
            (this.javaField)?.isAccessible = flag
            (this.javaGetter)?.isAccessible = flag
        }
        is KProperty.Getter<*> -> {
            (this.property.javaField)?.isAccessible = flag
            (this.javaMethod)?.isAccessible = flag
        }

        is KMutableProperty.Setter<*> -> {
            (this.property.javaField)?.isAccessible = flag
            (this.javaMethod)?.isAccessible = flag
        }
        is KFunction<*> -> {
            (this.javaMethod)?.isAccessible = flag
            (this.asKCallableImpl()?.R()?.member as? AccessibleObject)?.isAccessible = flag
            (this.javaConstructor)?.isAccessible = flag
        }
        else -> {
            // Unsupported kinds throw here before any flag has been changed.
            throw UnsupportedOperationException("Unknown callable: $this (${this.javaClass})")
        }
    }
}

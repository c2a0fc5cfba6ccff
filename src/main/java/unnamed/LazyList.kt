/*
 * Passes the storage manager and the annotation list producer to BaseLazyList. isEmpty() answers
 * false without calling compute.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor

internal class LazyList(
        storageManager: StorageManager,
        compute: () -> List<AnnotationDescriptor>
) : BaseLazyList(storageManager, compute) {

    override fun isEmpty(): Boolean {
        return false
    }

}

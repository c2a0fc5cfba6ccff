/*
 * Wraps cached elements in source descriptors that report no source file and expose the wrapped
 * element as details. The factory casts its input to AbstractCachedItem, so any other
 * CachedItemBase subtype throws ClassCastException.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile

internal object JavaElementSourceFactory : ElementSourceFactory {

    override fun createElementSource(javaElement: CachedItemBase): ElementSource {
        return JavaSourceElement(javaElement as AbstractCachedItem)
    }

    internal class JavaSourceElement(private val javaElement: AbstractCachedItem) : ElementSource {
        /**
         * Always NO_SOURCE_FILE, whatever element is wrapped.
         */
        override val source: SourceFile
            get() = SourceFile.NO_SOURCE_FILE

        override val details: AbstractCachedItem
            get() = javaElement

        override fun toString(): String {
            return JavaSourceElement::class.java.name + ": " + details.toString()
        }
    }
}

/*
 * Looks up Kotlin classes by Java class or by class id. A LookupResult is either a Kotlin binary
 * class or raw class-file bytes.
 */
package unnamed

interface KotlinClassFinder : KotlinMetadataFinder {

    fun findKotlinClass(javaClass: JavaClassDescriptor): KotlinClassFinder.LookupResult?

    fun findClassOrPackage(classId: ClassId): KotlinClassFinder.LookupResult?

    sealed class LookupResult {
        // Only the KotlinClass case yields a value; for ClassFileContent this is always null.
        val binaryClass: KotlinJvmBinaryClass?
            get() {
                val kotlinClass = this as? KotlinClass

                if (kotlinClass != null) {
                    return kotlinClass.kotlinJvmBinaryClass
                }

                return null
            }

        data class KotlinClass(val kotlinJvmBinaryClass: KotlinJvmBinaryClass) : LookupResult()

        data class ClassFileContent(var content: ByteArray) : LookupResult()
    }
}

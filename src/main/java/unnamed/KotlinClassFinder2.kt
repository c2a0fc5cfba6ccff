package unnamed

/**
 * Lookup contract for Kotlin class files. A Request carries the class id, plus optional bytes
 * already found and an optional outer class, and may return null.
 */
interface KotlinClassFinder2 {
    data class Request(
        val classId: ClassId,
        val previouslyFoundClassFileContent: ByteArray? = null,
        val outerClass: JavaClassDescriptor? = null
    ) {
        /**
         * The class file bytes are hashed by content, so two equal byte arrays give the same hash
         * even when they are different array objects.
         */
        override fun hashCode(): Int {
            var result = classId.hashCode()
            result = 31 * result + (previouslyFoundClassFileContent?.contentHashCode() ?: 0)
            result = 31 * result + (outerClass?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return StringBuilder().apply {
                append("Request(classId=")
                append(classId)
                append(", previouslyFoundClassFileContent=")
                // contentToString prints the actual bytes, for example "[1, 2]", rather than the
                // array's identity.
                append(previouslyFoundClassFileContent?.contentToString())
                append(", outerClass=")
                append(outerClass)
                append(")")
            }.toString()
        }
    }

    fun findKotlinClass(request: Request): JavaClassDescriptor?

    fun findPackage(fqName: FqName): PropertyReference?

    fun getKnownClassNamesInPackage(fqName: FqName): Set<String>?
}

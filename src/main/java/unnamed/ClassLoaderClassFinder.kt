/*
 * Finds Kotlin classes by loading them by name through the given class loader and wrapping them as
 * ReflectKotlinClass lookups. Built-ins metadata is served as a class-loader resource, but only
 * for packages under the built-ins package.
 */
package unnamed

import java.io.InputStream

internal class ClassLoaderClassFinder(private val classLoader: ClassLoader) : KotlinClassFinder {
    /**
     * Gives null if the class cannot be loaded or ReflectKotlinClass.create returns null.
     */
    private fun findClassByName(name: String): LookupResult? =
            tryLoadClass(classLoader, name)?.let {
                ReflectKotlinClass.create(it)?.let { LookupResult.KotlinClass(it) }
            }

    override fun findClassOrPackage(classId: ClassId): LookupResult? =
            findClassByName(classId.classNameOf())

    override fun findKotlinClass(javaClass: JavaClassDescriptor): LookupResult? =
            javaClass
                    .fqName?.asString()
                    ?.let(::findClassByName)

    /**
     * Packages outside the built-ins package give null without touching the class loader.
     */
    override fun findBuiltInsData(packageFqName: FqName): InputStream? {
        if (!packageFqName.startsWith(BuiltInsBase.BUILT_INS_PACKAGE_FQ_NAME)) return null

        return classLoader.getResourceAsStream(BuiltInsPaths.getFilePath(packageFqName))
    }
}

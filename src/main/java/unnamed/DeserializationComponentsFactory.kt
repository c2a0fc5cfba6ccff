/*
 * Bundles the given deserialization services into one ClassMemberBuilder at construction and
 * exposes it as components; the constructor parameters are not properties, so only that builder
 * keeps them.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider

class DeserializationComponentsFactory(
    storageManager: StorageManager, moduleDescriptor: ModuleDescriptor, configuration: DeserializationConfiguration,
    classDataFinder: ClassDataFinder, annotationAndConstantLoader: AnnotationAndConstantLoader,
    packageFragmentProvider: LazyJavaPackageFragmentProvider,
    notFoundClasses: NotFoundClasses, errorReporter: ErrorReporter,
    lookupTracker: LookupTracker, contractDeserializer: ContractDeserializer, kotlinTypeChecker: KotlinTypeChecker
) {

    /**
     * Set once in init and never reassigned.
     */
    val components: ClassMemberBuilder

    init {
        // Built-ins are looked up once; non-JVM built-ins fall back to the defaults
        val builtIns = moduleDescriptor.getBuiltIns() as? JvmBuiltIns
        // Arguments are positional and must follow ClassMemberBuilder's parameter order; the type
        // settings, the flexible type deserializer, an empty list and the extension registry are
        // fixed here rather than supplied by callers.
        components = ClassMemberBuilder(
            storageManager, moduleDescriptor, configuration, classDataFinder,
            annotationAndConstantLoader, packageFragmentProvider,
            ClassifierTypeSettings.Default, errorReporter, lookupTracker, FlexibleTypeDeserializer, listOf(),
            notFoundClasses, contractDeserializer,
            builtIns?.G() ?: ClassMembersProvider.EmptyClassMembersProvider,
            builtIns?.G() ?: DeclarationFilter.Default, ProtoBufExtensions.registry(),
            kotlinTypeChecker
        )
    }
}

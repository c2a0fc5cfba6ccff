package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor

// Types that the copies of kotlin-reflect's internals in this package name under renamed or
// obfuscated names that kotlin-reflect has not (or has with other members). Written from the
// copies' own calls, with only the members that they use; no job of the app runs
// through them.

/** A type. */
interface dk6

/** A simple type. */
interface jk6 : dk6

/** The built-ins: [n] is the double type, [v] the nullable nothing type. */
interface l16 {
    fun n(): jk6

    fun v(): jk6
}

/** A module: [A] gives its built-ins. */
interface v26 {
    fun A(): l16
}

/** A constant [value]: [a] with a module gives its type there, [a] the value. */
abstract class yf6<out T>(private val value: T) {
    abstract fun a(module: v26): dk6

    fun a(): T = value
}

/** A classifier of the built-ins. */
interface ih6

/** A type marker, of the type system's context. */
interface km6

/** A simple type marker. */
interface mm6 : km6

/** A type constructor marker. */
interface qm6

/** The type system's context: what the inline class expansion asks of types and constructors. */
interface cl6 {
    fun c(type: km6): qm6

    fun g(typeConstructor: qm6): km6?

    fun g(type: km6): km6?

    fun k(typeConstructor: qm6): Boolean

    fun k(type: km6): Boolean

    fun i(type: mm6): Boolean

    fun j(type: km6): Boolean

    fun l(type: km6): km6

    fun a(type: km6): km6
}

/** Two parts of the type system's context. */
interface sm6

interface tm6

/** A class descriptor. */
interface e26

/** A function descriptor. */
interface h36

/** A descriptor that a substitutor maps: [a] substitutes, [b] gives the original. */
interface k26 {
    fun a(substitutor: TypeSubstitutor): k26?

    fun b(): k26
}

/** A field descriptor: [e] is its getter, null for a plain Java field. */
interface d36 {
    fun e(): Any?
}

/** A classifier descriptor and a type projection. */
interface h26

interface xk6

/** A package fragment. */
interface x26

/** A package fragment provider: [a] with a name gives the fragments, with a filter the sub-packages. */
interface y26 {
    fun a(fqName: FqName): List<x26>

    fun a(fqName: FqName, nameFilter: (Name) -> Boolean): Collection<FqName>
}

/** Java model elements. */
interface j96

interface y96

interface v96

interface ba6

interface m96

interface dp6

/** The renderer's name shortening. */
interface af6

/** The base of class descriptors. */
interface ClassDescriptorBase

interface BaseDescriptor

/** A descriptor in [containingModule]. */
interface Descriptor {
    val containingModule: ModuleDescriptor
}

/** A class's type marker: the class and its default type. */
interface ClassifierTypeMarker {
    fun getClassDescriptor(): ClassDescriptor

    fun getDefaultType(): SimpleType
}

/** A Java model element, and an item of one. */
interface CachedItemBase

interface Item

/** A Java type reference. */
interface JavaTypeRef

/** Makes the source element of a Java element. */
interface ElementSourceFactory {
    fun createElementSource(javaElement: CachedItemBase): ElementSource
}

/** The source of [details], in [source]. */
interface ElementSource {
    val source: SourceFile
    val details: AbstractCachedItem
}

/** A module's dependencies. */
interface ModuleDependenciesProvider {
    val allDependencies: List<ModuleDescriptor>
    val modulesWhoseInternalsAreVisible: Set<ModuleDescriptor>
    val expectedByDependencies: List<ModuleDescriptor>
}

/** The annotations of a list. */
class AnnotationsImpl(private val annotations: List<AnnotationDescriptor>) : Annotations {
    override fun hasAnnotation(fqName: FqName): Boolean = Annotations.AnnotationsDefaults.hasAnnotation(this, fqName)

    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? =
        Annotations.AnnotationsDefaults.findAnnotation(this, fqName)

    override fun isEmpty(): Boolean = annotations.isEmpty()

    override fun iterator(): Iterator<AnnotationDescriptor> = annotations.iterator()

    override fun toString(): String = annotations.toString()
}

/** Annotations that [compute] gives once, when first asked. */
abstract class BaseLazyList(storageManager: StorageManager, compute: () -> List<AnnotationDescriptor>) {
    protected val annotations: NotNullLazyValue<List<AnnotationDescriptor>> = storageManager.createLazyValue(compute)

    abstract fun isEmpty(): Boolean
}

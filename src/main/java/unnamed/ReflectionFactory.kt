/*
 * Builds Kotlin reflection objects for Java classes, packages, lambdas and types, with every
 * method open so a subclass can supply richer versions. Each class lookup wraps the Java class in
 * a new ClassReference and ignores any module name. Callable and property references are returned
 * unchanged as their reflective interfaces. Both lambda-rendering overloads end in the
 * FunctionBase one.
 */
package unnamed

import kotlin.jvm.internal.ClassReference
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PackageReference
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KMutableProperty2
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.KProperty2
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection

/**
 * Creates the reflection objects behind class, package and callable references.
 */
open class ReflectionFactory {
    /**
     * Builds a new PackageReference on every call, so nothing is cached despite the getOrCreate
     * name.
     */
    open fun getOrCreateKotlinPackage(jClass: Class<*>, usageModuleName: String): KDeclarationContainer {
        return PackageReference(jClass, usageModuleName)
    }

    open fun createKotlinClass(jClass: Class<*>): KClass<*> {
        return ClassReference(jClass)
    }

    /**
     * Same result as createKotlinClass: a fresh ClassReference per call, so two results for one
     * class are never the same instance.
     */
    open fun getOrCreateKotlinClass(jClass: Class<*>): KClass<*> {
        return ClassReference(jClass)
    }

    /**
     * The module name is discarded, so this and the next method match createKotlinClass.
     */
    open fun createKotlinClassWithModule(jClass: Class<*>, @Suppress("UNUSED_PARAMETER") usageModuleName: String): KClass<*> {
        return ClassReference(jClass)
    }

    open fun getOrCreateKotlinClassWithModule(jClass: Class<*>, @Suppress("UNUSED_PARAMETER") usageModuleName: String): KClass<*> {
        return ClassReference(jClass)
    }

    @SinceKotlin("1.1")
    open fun renderLambdaToString(lambda: Lambda<*>): String {
        // The upcast selects the FunctionBase overload; without it, overload resolution would pick
        // this Lambda overload again and recurse endlessly.
        return renderLambdaToString(lambda as FunctionBase<*>)
    }

    @SinceKotlin("1.3")
    open fun renderLambdaToString(lambda: FunctionBase<*>): String {
        // Renders the lambda's generic function interface without the function package prefix.
        val lambdaClass = lambda.javaClass
        // Reads only the first generic interface the lambda's class declares; a class with none
        // would throw ArrayIndexOutOfBoundsException.
        val lambdaInterface = lambdaClass.genericInterfaces[0]
        val lambdaString  = lambdaInterface.toString()
        // For example "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>"; strings
        // without the prefix pass through unchanged.
        return if (lambdaString.startsWith(kotlinFunctionPrefix))
            lambdaString.substring(kotlinFunctionPrefix.length) else lambdaString
    }

    @SinceKotlin("1.4")
    open fun typeOf(
        kClass: KClassifier,
        arguments: List<KTypeProjection>,
        nullable: Boolean
    ): KType {
        // Stores the classifier, argument projections and nullable flag in a TypeReference as
        // given.
        return TypeReference(kClass, arguments, nullable)
    }

    /**
     * These reference methods do no wrapping, because each reference type already implements the
     * matching reflective interface.
     */
    open fun function(reference: FunctionReference): KFunction<*> {
        return reference
    }

    open fun mutableProperty0(reference: MutablePropertyReference0): KMutableProperty0<*> {
        return reference
    }

    open fun mutableProperty1(reference: MutablePropertyReference1): KMutableProperty1<*,*> {
        return reference
    }

    open fun mutableProperty2(reference: MutablePropertyReference2): KMutableProperty2<*,*,*> {
        return reference
    }

    open fun property0(reference: PropertyReference0): KProperty0<*> = reference

    open fun property1(reference: PropertyReference1): KProperty1<*,*> = reference

    open fun property2(reference: PropertyReference2): KProperty2<*,*,*> = reference

    companion object {
        /**
         * Includes the trailing dot, so the stripped string starts at the interface name.
         */
        const val kotlinFunctionPrefix = "kotlin.jvm.functions."
    }
}

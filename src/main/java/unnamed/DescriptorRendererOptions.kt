/*
 * Rendering options for descriptors, set through Unit methods that take a value and read through
 * methods without parameters, all overloaded on short names. The nested object a derives two
 * annotation flags from the policy that d() returns.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.renderer.AnnotationArgumentsRenderingPolicy
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererModifier
import kotlin.reflect.jvm.internal.impl.renderer.ParameterNameRenderingPolicy
import kotlin.reflect.jvm.internal.impl.renderer.RenderingFormat
import kotlin.reflect.jvm.internal.impl.name.FqName as vd6

interface DescriptorRendererOptions {

    fun a(value: af6)

    fun a(value: Set<vd6>)

    fun a(value: AnnotationArgumentsRenderingPolicy)

    fun a(value: ParameterNameRenderingPolicy)

    fun a(value: RenderingFormat)

    fun a(value: Boolean)

    fun a(): Boolean

    fun b(): Set<vd6>

    fun b(value: Set<DescriptorRendererModifier>)

    fun b(value: Boolean)

    fun c(value: Boolean)

    fun c(): Boolean

    fun d(): AnnotationArgumentsRenderingPolicy

    fun d(value: Boolean)

    fun e(value: Boolean)

    fun f(value: Boolean)

    fun g(value: Boolean)

    fun h(value: Boolean)

    object a {

        // Returns true when d()'s policy includes annotation arguments.
        @JvmStatic
        fun a(options: DescriptorRendererOptions): Boolean =
            options.d().includeAnnotationArguments

        // Returns true when d()'s policy includes empty annotation arguments.
        @JvmStatic
        fun b(options: DescriptorRendererOptions): Boolean =
            options.d().includeEmptyAnnotationArguments
    }
}

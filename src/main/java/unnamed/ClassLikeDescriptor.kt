/*
 * A Descriptor that also exposes a fully qualified name and a member scope.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

interface ClassLikeDescriptor : Descriptor {

    val fqName: FqName

    val memberScope: MemberScope

    /**
     * Overridden with ModuleDescriptor as its type.
     */
    override val containingModule: ModuleDescriptor
}

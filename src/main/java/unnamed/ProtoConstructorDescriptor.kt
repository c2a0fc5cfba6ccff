/*
 * Describes a constructor read from a ProtoBuf.Constructor, and keeps the name resolver, type
 * table and version requirement table needed to interpret it. It extends
 * ConstructorDescriptorImpl, and a null source becomes SourceElement.NO_SOURCE. copy builds a new
 * instance that shares the same proto, tables and dispatch receiver. The coroutine compatibility
 * mode is not a constructor parameter, so copy sets it after construction.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedMemberDescriptor

internal class ProtoConstructorDescriptor(
    containingDeclaration: ClassDescriptor,
    original: ConstructorDescriptor?,
    annotations: Annotations,
    isPrimary: Boolean,
    kind: CallableMemberDescriptor.Kind,
    override val proto: ProtoBuf.Constructor,
    override val nameResolver: NameResolver,
    override val typeTable: TypeTable,
    override val versionRequirementTable: VersionRequirementTable,
    val dispatchReceiverParameter: ReceiverParameterDescriptor?,
    source: SourceElement? = null
) : ConstructorDescriptorImpl(
    containingDeclaration,
    original,
    annotations,
    isPrimary,
    kind,
    source ?: SourceElement.NO_SOURCE
), DeserializedCallable {
    /**
     * Defaults to COMPATIBLE and can be changed after construction. copy carries the current value
     * across.
     */
    var coroutinesCompatibilityMode: DeserializedMemberDescriptor.CoroutinesCompatibilityMode =
        DeserializedMemberDescriptor.CoroutinesCompatibilityMode.COMPATIBLE

    override fun copy(
        newOwner: DeclarationDescriptor,
        original: FunctionDescriptor?,
        kind: CallableMemberDescriptor.Kind,
        name: NameIdentifier?,
        annotations: Annotations,
        source: SourceElement
    ): ProtoConstructorDescriptor {
        // newOwner must be a ClassDescriptor, otherwise the cast throws ClassCastException.
        val descriptor =ProtoConstructorDescriptor(
            newOwner as ClassDescriptor, original as ConstructorDescriptor?, annotations, isPrimary, kind,
            proto, nameResolver, typeTable, versionRequirementTable, dispatchReceiverParameter, source
        )
        descriptor.coroutinesCompatibilityMode = coroutinesCompatibilityMode
        return descriptor
    }
    /**
     * These four flags are fixed at false whatever the proto holds.
     */
    override val isExpect get() = false
    override val isActual get() = false
    override val isExternal get() = false
    override val isInline get() = false
}

/*
 * Property descriptor on an owner class, named after the overridden property, with kind
 * DECLARATION; a boolean argument is true exactly when an original getter is given, and the class
 * body adds nothing.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor

class OverriddenPropertyGetter(
    ownerDescriptor: ClassDescriptor,
    getterMethod: FunctionDescriptor2,
    originalGetter: FunctionDescriptor2?,
    overriddenProperty: FunctionDescriptor
) : PropertyDescriptorBase(
    ownerDescriptor,
    Annotations.Companion.a(),
    getterMethod.r(),
    getterMethod.d(),
    originalGetter != null,
    overriddenProperty.name,
    getterMethod.n(),
    null,
    CallableMemberDescriptor.Kind.DECLARATION,
    false,
    null
) {


}

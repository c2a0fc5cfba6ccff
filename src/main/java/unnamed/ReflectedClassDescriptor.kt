/*
 * Reflected declaration that wraps a Java Class. Its type is produced by x66.a.a on every call.
 */
package unnamed

class ReflectedClassDescriptor(name: NameIdentifier?, klass: Class<*>) :
    ReflectedDeclaration(name), ReflectedClassifier {
    private val klass: Class<*>
    override fun getType(): JavaTypeRef {
        return x66.a.a(klass)
    }

    init {
        this.klass = klass
    }
}

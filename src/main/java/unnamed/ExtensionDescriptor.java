/*
 * Empty generic class pairing a vi1 containing type with a value type.
 */
package unnamed;

public class ExtensionDescriptor<ContainingType extends vi1, Type> {
}

/*
 * Holder around one target descriptor, adding no behaviour of its own.
 */
package unnamed

class TargetWrapper(val target: TargetDescriptor) {
}

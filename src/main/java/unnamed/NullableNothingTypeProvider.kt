/*
 * Subclasses yf6 with a null value and resolves its jk6 through module.A().v().
 */
package unnamed

class NullableNothingTypeProvider : yf6<Void?>(null) {
    override fun a(module: v26): jk6 = module.A().v()
}

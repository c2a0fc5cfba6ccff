package unnamed

@AppScope
internal class ViewModelFactory
@uj5 constructor(
        private val viewModels: Map<Class<out tn>, @JvmSuppressWildcards wj5<tn>>
) : wn.b
{
    override fun <T : tn> a(modelClass: Class<T>): T
    {
        // Lookup is by exact class, so a subclass of a registered key misses.
        val creator: wj5<tn>? = this.viewModels[modelClass]
        return creator?.get() as T
    }
}

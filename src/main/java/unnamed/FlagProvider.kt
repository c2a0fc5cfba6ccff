package unnamed

interface FlagProvider {

    /**
     * The flag comes wrapped in an ApiCall rather than as a plain Boolean.
     */
    fun observeFlag(): ApiCall<Boolean>
}

package unnamed

/**
 * Holder of the [AppComponent] instance.
 */
object ComponentHolder {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var component: AppComponent
}

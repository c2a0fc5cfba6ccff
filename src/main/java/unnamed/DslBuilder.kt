package unnamed

/** Creates a [DslConfig], applies [builder] to it and returns it. */
public fun build(builder: DslConfig.() -> Unit): DslConfig {
    val config = DslConfig()
    // The builder mutates this instance, and that same instance is returned.
    config.builder()
    return config
}

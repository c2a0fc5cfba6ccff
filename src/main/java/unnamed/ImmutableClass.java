package unnamed;

/** Written for the HttpClient copies that it marks (AllowAllVerifier, CacheKeyGenerator); the port served here marks them with @Contract instead. */
public @interface ImmutableClass {
}

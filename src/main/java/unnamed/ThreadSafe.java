package unnamed;

/** Written for ReleasingHttpEntity, which it marks; the HttpClient port served here marks with @Contract instead. */
public @interface ThreadSafe {
}

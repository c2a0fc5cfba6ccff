package unnamed;

/** Written for CaseInsensitiveRegistry, which it marks; the HttpClient port served here marks with @Contract instead. */
public @interface ImmutableType {
}

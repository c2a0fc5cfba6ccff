package unnamed;

/** Written for ChallengeAuthScheme and HeadRequest, which it marks as not thread-safe; the HttpClient port served here marks with @Contract instead. */
public @interface t64 {
}

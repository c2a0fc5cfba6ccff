package unnamed

/**
 * Both fields are required, non-null and read from keys with the same names.
 */
data class HttpCredentials(
    @JsonName("username") val username: String,
    @JsonName("password") val password: String
)

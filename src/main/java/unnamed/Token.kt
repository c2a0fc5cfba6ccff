package unnamed

/**
 * A JWT read without checking its signature (the server checks it): JWTDecode's JWT, under the name
 * the code gives it.
 */
typealias Token = com.auth0.android.jwt.JWT

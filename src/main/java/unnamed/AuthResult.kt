/*
 * Authentication states; only Success sets enabled true, and Error carries a message.
 */
package unnamed

sealed class AuthResult(val enabled: Boolean) {
    object Loading:AuthResult(false)
    object Success:AuthResult(true)
    class Error(val error:String):AuthResult(false)
}

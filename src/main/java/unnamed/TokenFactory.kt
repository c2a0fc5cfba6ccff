/*
 * Resolves a template by wrapping the given string unchanged in a Token.
 */
package unnamed

class TokenFactory : TemplateResolver {

    override fun resolveTemplate(token: String): Token = Token(token)
}

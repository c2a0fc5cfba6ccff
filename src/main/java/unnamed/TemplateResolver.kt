package unnamed

interface TemplateResolver {

    /**
     * Must return a Token for every name; there is no null result.
     */
    fun resolveTemplate(name: String): Token
}

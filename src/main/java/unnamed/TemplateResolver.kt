package unnamed

interface TemplateResolver {

    /**
     * Must return a Template for every name; there is no null result.
     */
    fun resolveTemplate(name: String): Token
}

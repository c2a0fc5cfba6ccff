/*
 * A classifier scope that also exposes its validity, class content and optional flags.
 */
package unnamed

interface ClassifierEntry : ClassifierScope {

    fun isValid(): Boolean

    val content: ClassContent

    val name: Flags?

}

/*
 * Declares a subclass of BaseEvent with no members of its own.
 */
package unnamed

class NavigationStubFragment : BaseEvent()

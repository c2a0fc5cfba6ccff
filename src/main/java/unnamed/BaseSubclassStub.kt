/*
 * Declares a concrete subclass of BaseEvent that adds no members.
 */
package unnamed

class BaseSubclassStub : BaseEvent()

/*
 * An event carrying a SettingsEntity, as a BaseEvent subclass.
 */
package unnamed

class SettingsUpdatedEvent(val settings: SettingsEntity) : BaseEvent()

/*
 * Event type extending BaseEvent, constructed from a locale string.
 */
package unnamed

class LocaleOverrideContext(newLocale: String) : BaseEvent()

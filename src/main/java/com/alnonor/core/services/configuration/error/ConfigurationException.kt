/*
 * Base for configuration errors; open so parsing errors can extend it.
 */
package com.alnonor.core.services.configuration.error

open class ConfigurationException(message: String) : RuntimeException(message)

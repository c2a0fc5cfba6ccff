/*
 * A ConfigurationException whose message may be omitted.
 */
package com.alnonor.core.services.configuration.error

class ConfigurationParsingException(message: String = "") : ConfigurationException(message)

/*
 * Signals missing configuration as a ConfigurationException with an empty message.
 */
package com.alnonor.core.services.configuration.error

class ConfigurationMissingException : ConfigurationException("")

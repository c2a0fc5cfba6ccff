/*
 * Unchecked exception, so callers are not forced to catch it.
 */
package com.alnonor.core.services.i18n.error

class TranslationsMissingException(message: String) : RuntimeException(message)

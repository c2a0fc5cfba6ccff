package com.alnonor.core.services.i18n

/** A translation key; the features' TranslationKeys enums implement it. */
interface BaseTranslationKeys {
    val key: String
}

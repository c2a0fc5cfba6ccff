package com.alnonor.core.services.impl.i18n.entity

/** Where the currency symbol goes: before or after the amount. */
enum class CurrencyPosition {
    LEFT, RIGHT
}

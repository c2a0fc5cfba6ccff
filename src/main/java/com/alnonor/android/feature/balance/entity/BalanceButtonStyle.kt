package com.alnonor.android.feature.balance.entity

/**
 * How a button of the balance breakdown looks: with a border, or as text only.
 */
enum class BalanceButtonStyle {
    BOUNDED, TEXT
}

/*
 * Kinds of user wallet: single, single with or without ringfence, or dual.
 */
package com.alnonor.core.services.user.entity

enum class WalletType {
    SINGLE, SINGLE_WITH_RINGFENCE, SINGLE_WITHOUT_RINGFENCE, DUAL
}

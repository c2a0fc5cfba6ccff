package com.alnonor.android.feature.home.entity

/**
 * The account states the regulation ribbon has a rule for, as the config's rules name them.
 */
enum class AccountStatus {
    EXTERNAL_PLAYER_AGE_VERIFICATION,
    NON_KYC_USER,
    NON_VERIFIED_USER,
    SE_PLAYER,
    SE_PLAYER_WITH_DATE,
    TIME_OUT
}

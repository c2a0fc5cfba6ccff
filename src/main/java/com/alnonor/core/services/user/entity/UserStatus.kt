package com.alnonor.core.services.user.entity

/** The user's verification status, as the ajax service numbers it 0 to 6. */
enum class UserStatus {
    NOT_VERIFIED,
    EXTERNALLY_VERIFIED,
    EXTERNAL_VERIFICATION_FAILED,
    ID_OR_AGE_VERIFIED,
    CUSTOMER_VERIFIED,
    FULLY_VERIFIED,
    EXTERNALLY_AGE_VERIFIED
}

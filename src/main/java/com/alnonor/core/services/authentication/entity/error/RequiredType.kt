package com.alnonor.core.services.authentication.entity.error

/** Login fields the server can ask for besides username and password. */
enum class RequiredType {
    CAPTCHA_IMAGE, SSN, ZIP
}

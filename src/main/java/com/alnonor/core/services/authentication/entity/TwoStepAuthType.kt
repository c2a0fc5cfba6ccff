package com.alnonor.core.services.authentication.entity

/** Where the second-step login code is sent: e-mail, SMS or an authenticator app (GA). */
enum class TwoStepAuthType {
    EMAIL, SMS, GA
}

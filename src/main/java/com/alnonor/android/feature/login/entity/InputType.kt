package com.alnonor.android.feature.login.entity

/** What the login field takes, as LogInConfig's inputType sets it. */
enum class InputType {
    USERNAME, EMAIL
}

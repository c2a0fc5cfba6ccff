/*
 * Why a session ends: the user logged out, or it expired.
 */
package com.alnonor.core.services.authentication.entity

enum class LogoutReason {
    MANUAL, SESSION_EXPIRED
}

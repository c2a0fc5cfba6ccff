package com.alnonor.core.services.communication

/**
 * Which headers a client built by [CommunicationService.createClient] adds to its requests:
 * AJAX_HEADER those of AuthHeaderInterceptor, AUTHENTICATED_HEADER those of AuthInterceptor.
 */
enum class ClientConfig {
    AJAX_HEADER, AUTHENTICATED_HEADER
}

package com.alnonor.core.services.impl.deepLink.entity

/** Where a deep link is read from: the intent's data, or the registered providers. */
enum class DeepLinkSource {
    INTENT, EXTERNAL_PROVIDER
}

package unnamed

import com.alnonor.core.services.router.Routes

/**
 * Which web pages hold which content: a page under a casino path shows casino content.
 */
class ContentUrls {

    val casinoPaths = listOf(Routes.CASINO.path)

    companion object {
        val instance = ContentUrls()
    }
}

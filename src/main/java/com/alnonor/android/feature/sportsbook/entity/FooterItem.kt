package com.alnonor.android.feature.sportsbook.entity

/**
 * One element of a footer block; a block holds elements of one kind.
 */
sealed class FooterItem {
    data class BrandLogo(val name: String, val alignment: Alignment) : FooterItem() {
        enum class Alignment { LEFT, RIGHT, CENTER }
    }

    /** [url] is the image, [name] the route a tap opens. */
    data class Logo(val url: String, val name: String) : FooterItem()

    data class Paragraph(var text: String) : FooterItem()

    /** [name] is the text shown, [url] the route a tap opens. */
    data class Link(var name: String, val url: String) : FooterItem()
}

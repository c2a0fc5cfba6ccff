package unnamed

import com.alnonor.android.feature.sportsbook.entity.FooterItem

/**
 * Model for a few footer items and their [position].
 */
data class FooterBlock<out T: FooterItem>(@field:jw2("position") val position: Int,
                                          @field:jw2("elements") val elements: List<T>)

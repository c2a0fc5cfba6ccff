package unnamed

import com.alnonor.android.feature.sportsbook.entity.FooterItem
import com.google.gson.annotations.SerializedName

/**
 * Model for a few footer items and their [position].
 */
data class FooterBlock<out T: FooterItem>(@field:SerializedName("position") val position: Int,
                                          @field:SerializedName("elements") val elements: List<T>)

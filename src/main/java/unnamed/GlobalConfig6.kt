/*
 * Gson-mapped configuration carrying the ajaxBaseUrl JSON field, printed under the label
 * GlobalConfig.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class GlobalConfig6(
    @SerializedName("ajaxBaseUrl") val ajaxBaseUrl: String
) {
    override fun toString(): String = "GlobalConfig(ajaxBaseUrl=$ajaxBaseUrl)"
}

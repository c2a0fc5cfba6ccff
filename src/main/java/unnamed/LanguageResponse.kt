/*
 * Gson-mapped language entry whose JSON keys come from the SerializedName annotations; flags such
 * as current, default and isQueryStringEmpty arrive as integers.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class LanguageResponse(
        @SerializedName("Code")
        val code: String,

        @SerializedName("Current")
        val current: Int,

        @SerializedName("Default")
        val default: Int,

        @SerializedName("ID")
        val id: Int,

        @SerializedName("isQueryStringEmpty")
        val isQueryStringEmpty: Int,

        @SerializedName("MappedLanguageCode")
        val mappedLanguageCode: String,

        @SerializedName("Name")
        val name: String,

        @SerializedName("URL")
        val url: String,

        @SerializedName("UrlCode")
        val urlCode: String
) {
        /**
         * Only 1 counts as current; 0 or any other value gives false.
         */
        fun isCurrent(): Boolean = current == 1
}

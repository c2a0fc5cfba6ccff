package unnamed

import com.alnonor.core.services.user.entity.WalletType
import com.google.gson.annotations.SerializedName

/**
 * The "global" section of the configuration. Gson fills each field from the JSON key of the same
 * name; only walletType may be absent.
 */
data class GlobalConfig(
    @SerializedName("homePageBaseUrl") val homePageBaseUrl: String,
    @SerializedName("baseUrl") val baseUrl: String,
    @SerializedName("defaultHost") val defaultHost: String,
    @SerializedName("showUnderMaintenanceScreen") val showUnderMaintenanceScreen: Boolean,
    @field:SerializedName("translationsBaseUrl")
    val translationsBaseUrl: String,
    @SerializedName("socketBaseUrl")
    val socketBaseUrl: String,
    @SerializedName("ajaxBaseUrl") val ajaxBaseUrl: String,
    @SerializedName("loginServiceUrl") val loginServiceUrl: String,
    @SerializedName("playerApiUrl") val playerApiUrl: String,
    @SerializedName("inboxUrl") val inboxUrl: String,
    @SerializedName("siteId") val siteId: Long,
    @SerializedName("walletType") val walletType: WalletType?
)

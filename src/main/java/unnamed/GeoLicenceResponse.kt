/*
 * Gson-mapped licence response: a site ID, licence string and expiry date on success, or an error
 * code and message; every field is nullable and defaults to null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class GeoLicenceResponse(
    @SerializedName("siteID")
    val siteID: Int? = null,
    @SerializedName("license")
    val license: String? = null,
    @SerializedName("licenseExpirationDate")
    val licenseExpirationDate: String? = null,
    @SerializedName("errorCode")
    val errorCode: Int? = null,
    @SerializedName("errorMessage")
    val errorMessage: String? = null
)

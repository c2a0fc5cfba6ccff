/*
 * Gson-mapped response holding the HomePanelCode JSON field, which may be null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class HomePanelResponse(
    @field:SerializedName("HomePanelCode")
    val panelCode: String?
)

package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Holds authorization configuration data.
 */
data class AuthorizationConfig(
    /** Routes permissions map. */
    @SerializedName("routesPermissions")
    val routesPermissions: Map<String, String> = emptyMap(),
    /** Actions permissions map. */
    @SerializedName("actionsPermissions")
    val actionsPermissions: Map<String, String> = emptyMap(),
    /** Permission resolvers. */
    @SerializedName("permissionResolvers")
    val permissionResolvers: Map<String, List<String>> = emptyMap(),
)

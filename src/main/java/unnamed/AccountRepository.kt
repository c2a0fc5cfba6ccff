package unnamed

/**
 * Each fetch returns a v35 typed to its own response class.
 */
interface AccountRepository {
    fun getAccount(): n25
    fun fetchDetails(key: String): v35<GeoLicenseResponse>
    fun fetchDetailsFor(key: String, value: String): v35<CustomerLocationResponse>
    fun getRecords(): v35<InvalidateTokenResponse>
}

/*
 * Declares a remote call that fetches a response by file key.
 */
package unnamed

interface RemoteCallService {
    @Endpoint
    fun get(@pe7 fileKey: String): ApiCall<FetchResponse?>
}

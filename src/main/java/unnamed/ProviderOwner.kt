package unnamed

interface ProviderOwner {

    /**
     * Implementers supply the call; this interface only exposes it.
     */
    val provider: ApiCall<LastLoginInformationResponse>
}

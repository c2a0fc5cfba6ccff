/*
 * Exposes an RxJava Single, imported under the alias ApiCall, that emits the last-login
 * information response.
 */
package unnamed

import io.reactivex.Single as ApiCall

interface ProviderOwner {

    val provider: ApiCall<LastLoginInformationResponse>
}

/*
 * Contract for a source that emits one boolean flag asynchronously, as an RxJava Single.
 */
package unnamed

import io.reactivex.Single as ApiCall

interface FlagProvider {

    fun observeFlag(): ApiCall<Boolean>
}

/*
 * Interface supplying a scope as an RxJava Completable through getScope.
 */
package unnamed

import io.reactivex.Completable as n25

interface ScopeProvider {


    /**
     * Provides scope.
     */
    fun getScope(): n25
}

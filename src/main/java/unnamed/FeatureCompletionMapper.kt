/*
 * RxJava function that maps a content component to its content Completable, for use with
 * flatMapCompletable over component lists.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

object FeatureCompletionMapper : Function<BaseContentComponent, CompletableSource> {
    override fun apply(it: BaseContentComponent): Completable {
        return it.content
    }
}

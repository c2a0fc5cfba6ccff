package unnamed

import io.reactivex.Completable
import unnamed.CompletableSource
import unnamed.Function

/**
 * Maps a first-stage component to its content, awaited after state is saved.
 */
object FeatureCompletionMapper : Function<BaseContentComponent, CompletableSource> {
    override fun apply(it: BaseContentComponent): Completable {
        return it.content
    }
}

/*
 * Abstract feature base whose subclasses expose their content as an RxJava Completable.
 */
package unnamed

import io.reactivex.Completable

abstract class BaseContentComponent : BaseFeature() {

    abstract val content : Completable
}

/*
 * Holds shared dispatchers as JVM-static properties: three are fixed when the object initializes,
 * while source rereads DispatcherLoader.dispatcher on every access.
 */
package unnamed

import kotlin.jvm.JvmStatic

/**
 * Shared coroutine dispatchers.
 */
object DispatcherHolder {

    @JvmStatic
    val primary: BaseDispatcher = DefaultDispatcherFactory.create()

    @JvmStatic
    @UnstableApi2
    val secondary: BaseDispatcher = InlineDispatcher.instance

    @JvmStatic
    val tertiary: BaseDispatcher = SharedScheduler.instance.blockingDispatcher()

    @JvmStatic
    val source: LoadedDispatcher get() = DispatcherLoader.dispatcher
}

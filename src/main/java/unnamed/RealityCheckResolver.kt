package unnamed

import com.alnonor.core.services.authorization.PermissionResolver
import com.alnonor.core.services.messagebroker.MessageBroker
import io.reactivex.Single

/**
 * Grants the reality check while the app is online, as the connectivity changes that the
 * communication service posts tell; a check due offline waits for its next turn.
 */
class RealityCheckResolver(messageBroker: MessageBroker) : PermissionResolver {

    private var isOnline = true

    init {
        messageBroker.register(BooleanState::class).subscribe { isOnline = it.enabled }
    }

    override fun isGranted(): Single<Boolean> = Single.fromCallable { isOnline }
}

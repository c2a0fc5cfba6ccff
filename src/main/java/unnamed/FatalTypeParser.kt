package unnamed

import com.alnonor.core.services.authentication.entity.error.FatalType

/** The FatalType a message names; any other message is UNKNOWN with the message as its text. */
class FatalTypeParser {
    fun parse(message: String?): FatalType =
        FatalType.values().find { it.name == message } ?: FatalType.UNKNOWN(message ?: "")
}

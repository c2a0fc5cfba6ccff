/*
 * Maps a numeric status string to UserStatus: codes 0 through 6 each pick one value, and anything
 * else falls back to NOT_VERIFIED.
 */
package unnamed

import com.alnonor.core.services.user.entity.UserStatus

class UserStatusConverter : Mapper<String, UserStatus>() {

    override fun map(from: String): UserStatus =
        when (from.toIntOrNull()) {
            0 -> UserStatus.NOT_VERIFIED
            1 -> UserStatus.EXTERNALLY_VERIFIED
            2 -> UserStatus.EXTERNAL_VERIFICATION_FAILED
            3 -> UserStatus.ID_OR_AGE_VERIFIED
            4 -> UserStatus.CUSTOMER_VERIFIED
            5 -> UserStatus.FULLY_VERIFIED
            6 -> UserStatus.EXTERNALLY_AGE_VERIFIED
            else -> UserStatus.NOT_VERIFIED
        }
}

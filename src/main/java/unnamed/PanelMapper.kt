/*
 * Maps a PanelSource into a new UserInfo, copying name, email and birth date from its user, and
 * currency and odds style from its settings.
 */
package unnamed

class PanelMapper : Mapper<PanelSource, UserInfo>() {
    override fun map(from: PanelSource): UserInfo {
        val userInfo = UserInfo()
        userInfo.firstName = from.user.firstName
        userInfo.lastName = from.user.lastName
        userInfo.email = from.user.email
        userInfo.dateOfBirth = from.user.dateOfBirth
        userInfo.currencyCode = from.settings.currencyCode
        userInfo.oddsStyleId = from.settings.oddsStyleId

        return userInfo
    }
}

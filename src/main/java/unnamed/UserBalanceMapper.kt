package unnamed

import com.google.gson.Gson

/** Reads the balances the ajax service sends as JSON text in CombinedData. */
class UserBalanceMapper : Mapper<UserEncryptedBalanceResponse, UserBalance>() {
    override fun map(from: UserEncryptedBalanceResponse): UserBalance = Gson().fromJson(from.combinedData, UserBalance::class.java)
}

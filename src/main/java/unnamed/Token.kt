package unnamed

import android.util.Base64
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Date

/**
 * A JWT read without checking its signature (the server checks it): its claims, and the issue
 * and expiry dates from "iat" and "exp" (seconds).
 */
class Token(token: String) {

    private val claims: JsonObject = JsonParser.parseString(
        String(Base64.decode(token.split(".")[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))
    ).asJsonObject

    val expiresAt: Date? get() = getClaim("exp").asLong()?.let { Date(it * 1000) }

    val issuedAt: Date? get() = getClaim("iat").asLong()?.let { Date(it * 1000) }

    fun getClaim(name: String) = Claim(claims.get(name)?.takeUnless { it.isJsonNull }?.asString)

    class Claim(private val value: String?) {
        fun asString(): String? = value
        fun asLong(): Long? = value?.toLongOrNull()
    }
}

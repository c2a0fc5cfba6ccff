/*
 * Turns a JSON array of user info into an AjaxUserInfo by position, reading each field at the
 * index AjaxUserInfoIndexes gives. Empty slots are rewritten to null before Gson parses the text.
 * Optional entries are set only when present, and the two dates are formatted only when their flag
 * is set.
 */
package unnamed

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToLong

class AjaxUserInfoMapper : Mapper<String, AjaxUserInfo>() {
    override fun map(from: String): AjaxUserInfo {

        val indexes = AjaxUserInfoIndexes()
        val utils = UserInfoConverterUtils()
        // Empty slots become explicit nulls, so each position still holds an element and the
        // indexes stay aligned.
        val info = utils.normalizeEmptyFields(from)
        // Gson yields numbers as Double inside the list; a null or non-list result throws.
        val data = (Gson().fromJson(info, object : TypeToken<List<Any>>() {}.type) as? ArrayList<Any>)
            ?: throw RuntimeException("Cant parse user info")

        return AjaxUserInfo().apply {
            // Ids arrive as Double, so rounding turns 12345.0 into "12345" rather than "12345.0".
            this.userId = (data[indexes.userIdIndex] as Double).roundToLong().toString()
            this.loginName = data[indexes.loginNameIndex].toString()

            // getOrNull covers both a short array and a JSON null, leaving the field unassigned in
            // either case.
            if (data.getOrNull(indexes.freeSpinsCountIndex) != null) {
                this.freeSpinsCount =
                    utils.toIntegerOrNull(data[indexes.freeSpinsCountIndex].toString())
            }

            if (data.getOrNull(indexes.sessionTokenIndex) != null) {
                this.sessionToken = data[indexes.sessionTokenIndex].toString()
            }

            if (data.getOrNull(indexes.jwtTokenIndex) != null) {
                this.jwtToken = data[indexes.jwtTokenIndex].toString()
            }

            this.freeBetsCount = (data[indexes.freeBetsIndex] as? ArrayList<*>)?.size ?: 0
            this.isSelfExcluded = utils.isEnabledFlag(data[indexes.selfExcludedIndex] as Double)

            if (this.isSelfExcluded) {
                this.selfExclusionDate = utils.formatDate(data[indexes.selfExclusionDateIndex].toString())

            }

            this.isTimeouted = utils.isEnabledFlag(data[indexes.timeoutedIndex] as Double)

            if (this.isTimeouted) {
                this.timeoutedDate = utils.formatDate(data[indexes.timeoutedDateIndex].toString())

            }
        }
    }

    class UserInfoConverterUtils {
        @SuppressLint("SimpleDateFormat")
        fun formatDate(date: String): String {
            var result: String
            val calendar = Calendar.getInstance()

            // Input is comma-separated year, month, day, hour (1-24), minute and second, read as
            // GMT.
            val d = SimpleDateFormat("yyyy,MM,dd,kk,mm,ss", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("GMT")
            }

            // One month is added to the parsed time; unparseable input gives an empty string
            // instead of an error.
            try {
                calendar.time = d.parse(date)
                calendar.add(Calendar.MONTH, 1)
            } catch (e: ParseException) {
                e.printStackTrace()

                return ""
            }

            val appDateFormat = SimpleDateFormat.getDateInstance(DateFormat.SHORT)

            appDateFormat.timeZone = calendar.timeZone

            result = appDateFormat.format(calendar.time)

            return result
        }

        fun normalizeEmptyFields(original: String): String {
            val normalizedString = original.replace(",,", ",null,")

            // replace skips overlapping matches, so ",,," becomes ",null,," on one pass and
            // ",null,null," on the next; recursion stops once nothing changes.
            return if (normalizedString != original) normalizeEmptyFields(normalizedString) else normalizedString
        }

        /**
         * Parsing through Double turns "3.0" into 3 and truncates "2.9" to 2; non-numeric text
         * gives null.
         */
        fun toIntegerOrNull(input: String) = input.toDoubleOrNull()?.toInt()

        fun isEnabledFlag(symbol: Double): Boolean {
            return symbol == 1.0
        }
    }
}

/*
 * Parses a sports update JSON string into a SportEntity. The type field picks the shape: add reads
 * full sport records from the payload, delete reads bare ids from the payload, and anything else
 * reads full records from selections with no update type set. Gson does the typed parsing through
 * the token classes at the bottom, while org.json only reads the type field.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnonor.android.feature.sportsbook.repo.SportsbookRepositoryImpl.UpdateType
import org.json.JSONObject

internal class SportsMapper(val gson: Gson) : Mapper<String, SportEntity>() {

    override fun map(from: String): SportEntity {

        val jsonObject = JSONObject(from)
        val sports = mutableListOf<Sport>()
        var updateType: UpdateType? = null

        // A missing or unmatched type value falls to the else branch.
        when (jsonObject.optString(UpdateType.TYPE.key)) {
            UpdateType.ADD.key -> {
                updateType = UpdateType.ADD
                val payload = gson.fromJson<SportsDataResponse<SportResponse>>(from, AddSelectionsType().type).payload
                payload?.updatedSports?.onEach {
                    sports.add(Sport(it.id, it.name, it.sportType))
                }
            }
            UpdateType.DELETE.key -> {
                updateType = UpdateType.DELETE
                val payload = gson.fromJson<SportsDataResponse<String>>(from, DeleteIdsType().type).payload
                payload?.updatedSports?.onEach {
                    // Deletes carry only ids, so name and sport type are left empty.
                    sports.add(Sport(it, "", ""))
                }
            }
            else -> {
                val selections = gson.fromJson<SportsDataResponse<SportResponse>>(from, OtherSelectionsType().type).selections
                selections?.onEach {
                    sports.add(Sport(it.id, it.name, it.sportType))
                }
            }
        }

        // updateType stays null for the else case.
        return SportEntity(
                updateType = updateType,
                sports = sports
        )
    }

    // Type tokens for the payload of each update kind (add, delete, any other)
    class AddSelectionsType : TypeToken<SportsDataResponse<SportResponse>>()
    class DeleteIdsType : TypeToken<SportsDataResponse<String>>()
    class OtherSelectionsType : TypeToken<SportsDataResponse<SportResponse>>()
}

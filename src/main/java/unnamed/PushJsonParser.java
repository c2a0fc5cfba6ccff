/*
 * Turns JSON text from the push service into model objects such as InAppMessage, InboxResponse,
 * PushResponse and GeofenceLocation lists. Nearly every method parses with org.json, logs failures
 * under TAG and answers with null, empty text or a default code instead of throwing. parsePush is
 * the shared core: parsePushes and parseInboxMessage re-serialize nested objects and feed them
 * through it, and it hands location-bearing pushes to LocationsHandler. parseLocations and
 * parseHtml also write values into PushPrefs, and parsePush reads the server device id from it, so
 * these need a Context.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push Json parser
 */

public class PushJsonParser {

    /**
     * Tag passed to every LogEventsUtils call in this parser.
     */
    public static final String TAG = "bx4";
    /**
     * Returned by parseCode only when the text cannot be parsed, which keeps it apart from the -1
     * meaning valid JSON without a numeric "code".
     */
    public static final int ERROR_CODE = -14;

    /**
     * Parses the json from message and generates InAppMessage object.
     * Returns null unless the json contains the "xpush" element or {@code inboxMessage} is set.
     *
     * @param message received message
     * @return parsed InAppMessage
     */
    public static InAppMessage parsePush(String message, WeakReference<Context> contextWeakReference, boolean inboxMessage) {

        InAppMessage aIAM = new InAppMessage();
        LogEventsUtils.logDebug(TAG,"Catch message: " + message);
        // Gathers every key no branch below recognises, each value as text; keys with a branch,
        // including "u", never reach it.
        HashMap<String, String> dataMap = new HashMap<String, String>();
        // Set only by an "xpush" key; together with inboxMessage it decides at the end whether the
        // parsed message is kept.
        boolean isPushed = false;

        try {
            JSONObject aJson = new JSONObject(message);

            //checks if there is locations in the message
            //this is for locations update
            if (aJson.has("xpush") && (aJson.has("locations") || aJson.has("ibeacon_uuids"))) { // check if there are locations in the payload of a push
                LocationsHandler locationsHandler = new LocationsHandler(contextWeakReference.get());
                locationsHandler.onSuccess(200, null, message);
            }

            // Key order comes from JSONObject and is not guaranteed, which matters only where two
            // keys write the same field.
            for (Iterator jIterator = aJson.keys(); jIterator.hasNext(); ) {
                String jKey = (String) jIterator.next();
                if (jKey.equals("xpush")) {
                    isPushed = true;
                } else if (jKey.equals("id")) {
                    aIAM.id = aJson.getString("id");
                } else if (jKey.equals("cid")) {
                    aIAM.campaignId = aJson.getString("cid");
                } else if (jKey.equals("title")) {
                    aIAM.title = aJson.getString("title");
                } else if (jKey.equals("alert")) {
                    aIAM.text = aJson.getString("alert");
                } else if (jKey.equals("badge")) {
                    aIAM.badge = aJson.getString("badge");
                } else if (jKey.equals("actions")) {
                    // getString yields the JSON text of an array value, so [{...},{...}] is split
                    // back into objects by parseJsonArray before parseActions sees it.
                    aIAM.parseActions(parseJsonArray(aJson.getString("actions")));
                } else if (jKey.equals("icon")) {
                    aIAM.icon = aJson.getString("icon");
                } else if (jKey.equals("url")) {
                    aIAM.url = aJson.getString("url");
                } else if (jKey.equals("um")) {
                    // "u" is used only through "um": when "um" is the string "inapp", "u" becomes
                    // the in-app link with each "_id_" replaced by the server device id, otherwise
                    // "u" becomes url. The bare "u" branch does nothing, so without "um" the value
                    // is dropped instead of going into dataMap.
                    if (aJson.get("um").equals("inapp") && aJson.has("u")) {
                        aIAM.inapp = aJson.getString("u").replaceAll("_id_", PushPrefs.getServerDeviceId(contextWeakReference.get()));
                    } else if (aJson.has("u")) {
                        aIAM.url = aJson.getString("u");
                    }
                } else if (jKey.equals("u")) {
                } else if (jKey.equals("inapp")) {
                    // Writes the same field as the "um" path; when both keys are present,
                    // whichever the iterator reaches last wins.
                    aIAM.inapp = aJson.getString("inapp").replaceAll("_id_", PushPrefs.getServerDeviceId(contextWeakReference.get()));
                } else if (jKey.equals("deeplink")) {
                    aIAM.deeplink = aJson.getString("deeplink");
                } else if (jKey.equals("picture")) {
                    aIAM.picture = aJson.getString("picture");
                } else if (jKey.equals("sound")) {
                    aIAM.sound = aJson.getString("sound");
                } else {
                    // Non-string values are stored as their JSON text, so a value of 5 becomes
                    // "5".
                    dataMap.put(jKey, aJson.getString(jKey));
                }
            }
            aIAM.data = dataMap;
            // parsePushes always passes true here and parseInboxMessage passes its own flag, so
            // only direct callers with false lose payloads that lack "xpush".
            if (isPushed || inboxMessage)
                return aIAM;
            else
                return null;
        } catch (JSONException | NullPointerException e) {
            // Only JSON errors and NullPointerExceptions end as null; other runtime exceptions
            // reach the caller.
            LogEventsUtils.logDebug(TAG, e.toString());
            return null;
        }
    }

    /**
     * Parse geofence locations from string
     *
     * @param message  locations string
     * @param context Android context object
     * @return parsed locations in zone list
     */
    public static ArrayList<GeofenceLocation> parseLocations(String message, Context context) {
        // Returned in every case, so a failure partway keeps the locations parsed before it.
        ArrayList<GeofenceLocation> zoneList = new ArrayList<>();
        try {
            // A null message throws here and is caught like a JSON error, leaving the list empty.
            message = message.trim();
            JSONObject jsonObject = new JSONObject(message);
            JSONArray locations = jsonObject.getJSONArray("locations");
            int locationCount = locations.length();

            for (int i = 0; i < locationCount; i++) {
                JSONObject location = locations.getJSONObject(i);
                GeofenceLocation geofenceLocation = new GeofenceLocation();

                // id and title fall back to empty text, but latitude, longitude and radius are
                // required: one missing value ends the loop and skips the country uuid below.
                geofenceLocation.id = location.optString("id", "");
                geofenceLocation.latitude = location.getDouble("latitude");
                geofenceLocation.longitude = location.getDouble("longitude");
                geofenceLocation.radius = (float) location.getDouble("radius");
                geofenceLocation.title = location.optString("title");

                zoneList.add(geofenceLocation);
            }

            // Saved only when present and non-empty, and only after every location parsed.
            String countryUuid = jsonObject.optString("country_uuid", "");
            if (!countryUuid.isEmpty()) {
                PushPrefs.setCountryUuid(countryUuid, context);
            }

        } catch (JSONException | NullPointerException e) {
            LogEventsUtils.logDebug(TAG, e.toString());
        }
        return zoneList;
    }

    /**
     * Parse app country uuid from the response
     *
     * @param message received string message
     * @return country uuid
     */
    public static String parseCountryUuid(String message) {

        try {
            JSONObject jsonRootObject = new JSONObject(message);
            // A missing "code" counts as an error; with code 200 a missing "country_uuid" also
            // ends in null through the catch.
            int code = jsonRootObject.getInt("code");
            if (code == 200) {
                return jsonRootObject.getString("country_uuid");
            }
            return null;

        } catch (JSONException | NullPointerException e) {
            LogEventsUtils.logDebug(TAG, e.toString());
            return null;
        }
    }

    /**
     * Parse device key from the response
     *
     * @param message received string message
     * @return device key
     */
    public static String parseKey(String message) {
        // Same empty result for a missing "key" and for unparseable text, so callers cannot tell
        // the two apart.
        String key = "";

        try {
            JSONObject jsonRootObject = new JSONObject(message);
            key = jsonRootObject.optString("key", "");
        } catch (JSONException | NullPointerException e) {
            LogEventsUtils.logException(TAG, e);
        }

        return key;
    }

    public static String parseDomain(String message) {
        try {
            JSONObject jsonRootObject = new JSONObject(message);
            // A missing "domain" yields empty text, while unparseable text yields null.
            return jsonRootObject.optString("domain");
        } catch (JSONException | NullPointerException e) {
            LogEventsUtils.logException(TAG, e);
            return null;
        }
    }

    public static InboxResponse parseInbox(String message) {
        ArrayList<InboxItem> items = new ArrayList<>();
        // Always returned; code may already be set when a later entry fails, and items is assigned
        // only after every entry parsed, so one bad entry means this method sets no items.
        InboxResponse inboxResponse = new InboxResponse();

        JSONObject root;
        try {
            root = new JSONObject(message);
            LogEventsUtils.logDebug(TAG, root.toString());

            inboxResponse.code = root.getInt("code");
            JSONArray messageArray = root.getJSONArray("result");
            int messageArrayLength = messageArray.length();
            for (int i = 0; i < messageArrayLength; i++) {
                JSONObject jsonObject = messageArray.getJSONObject(i);

                InboxItem item = new InboxItem();

                // id, create_time, message, read, message_id and location_id are required in each
                // entry; any missing one aborts the whole response.
                item.id = jsonObject.getInt("id");
                item.createTime = jsonObject.getString("create_time");

                JSONObject jsonMessage = jsonObject.getJSONObject("message");
                InAppMessage inAppMessage = new InAppMessage();
                Iterator iterator = jsonMessage.keys();

                inAppMessage.id = jsonMessage.optString("id", "");
                inAppMessage.badge = jsonMessage.optString("badge", "");
                inAppMessage.icon = jsonMessage.optString("icon", "");
                inAppMessage.title = jsonMessage.optString("title", "");
                inAppMessage.type = jsonMessage.optString("type", "");
                inAppMessage.campaignId = jsonMessage.optString("cid", "");
                inAppMessage.picture = jsonMessage.optString("picture", "");
                inAppMessage.type = jsonMessage.optString("type", "");
                inAppMessage.sound = jsonMessage.optString("sound", "");
                inAppMessage.url = jsonMessage.optString("url", "");
                inAppMessage.inapp = jsonMessage.optString("inapp", "");
                inAppMessage.deeplink = jsonMessage.optString("deeplink", "");
                inAppMessage.text = jsonMessage.optString("alert", "");

                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    // Every message key lands in data as text, including those already copied to
                    // typed fields above.
                    inAppMessage.data.put(key, jsonMessage.getString(key));
                }

                // A fresh map replaces any existing metadata and carries create_time and the raw
                // "read" text.
                inAppMessage.metadata = new HashMap<String, String>();
                if (item.createTime != null) {
                    inAppMessage.metadata.put("create_time", item.createTime);
                }

                inAppMessage.metadata.put("read", jsonObject.getString("read"));

                item.message = inAppMessage;
                item.messageId = jsonObject.getInt("message_id");
                item.locationId = jsonObject.getString("location_id");
                item.tags = jsonObject.optString("tags", "");
                // Only the exact text "1" counts as read; "0" or "true" do not.
                item.read = "1".equals(jsonObject.getString("read"));
                items.add(item);
            }
            inboxResponse.items = items;
        } catch (JSONException | NullPointerException e) {
            LogEventsUtils.logDebug(TAG, e.toString());
        }
        return inboxResponse;
    }

    /**
     * Parse uuids of iBeacon objects from the response
     *
     * @param message received string message
     * @return upper-case uuids, or null on error
     */
    public static TreeSet<String> parseBeaconUuids(String message) {
        try {
            JSONObject jsonRootObject = new JSONObject(message);
            JSONArray jsonArray = jsonRootObject.getJSONArray("ibeacon_uuids");
            int length = jsonArray.length();
            // Ordering and duplicate checks use the default-locale Collator on upper-cased values,
            // so "abc" and "ABC" collapse into one entry.
            TreeSet<String> uuids = new TreeSet<>(Collator.getInstance());
            for (int i = 0; i < length; ++i) {
                uuids.add(jsonArray.getString(i).toUpperCase());
            }
            return uuids;
        } catch (Exception e) {
            // Catches every Exception, not only JSON and null errors, so a failure of any kind
            // gives null.
            LogEventsUtils.logDebug(TAG, e.toString());
            return null;
        }
    }

    public static String parseBadge(String message) {
        String badge = "";

        try {
            JSONObject jsonRootObject = new JSONObject(message);
            // Empty text both when "badge" is missing and when the message cannot be parsed.
            badge = jsonRootObject.optString("badge", "");
        } catch (JSONException | NullPointerException e) {
            LogEventsUtils.logException(TAG, e);
        }

        return badge;
    }

    /**
     * Parse id from the response
     *
     * @param message received string message
     * @return id, or null if the code is not 200
     */
    public static String parseId(String message) {

        try {
            JSONObject jsonRootObject = new JSONObject(message);
            int code = jsonRootObject.getInt("code");
            if (code == 200) {
                // With code 200 a missing "id" throws and ends in null through the catch.
                return jsonRootObject.getString("id");
            }
            return null;
        } catch (JSONException | NullPointerException e) {
            LogEventsUtils.logDebug(TAG, e.toString());
            return null;
        }
    }

    /**
     * Parse success from the response
     *
     * @param message received string message
     * @return success flag
     */
    public static boolean parseSuccess(String message) {
        try {
            LogEventsUtils.logDebug(TAG, "ParseSuccess Response " + message);
            JSONObject jsonRootObject = new JSONObject(message);
            // A missing or unrecognised value gives false, the same answer as unparseable text.
            return jsonRootObject.optBoolean("success", false);
        } catch (JSONException | NullPointerException e) {
            LogEventsUtils.logDebug(TAG, e.toString());
            return false;
        }
    }

    /**
     * Handle pushes from xpush
     *
     * @param message message from pushes request
     * @return parsed push response
     */
    public static PushResponse parsePushes(String message, WeakReference<Context> contextWeakReference) {
        try {
            JSONObject root = new JSONObject(message);
            LogEventsUtils.logDebug(TAG, root.toString());
            // code and message are required; pushes is optional, and without it the response holds
            // an empty list.
            String code = root.getString("code");
            String xMessage = root.getString("message");
            ArrayList<InAppMessage> messages = new ArrayList<>();
            JSONArray pushes = root.optJSONArray("pushes");
            if (pushes != null) {
                int length = pushes.length();
                for (int i = 0; i < length; i++) {
                    // Each push is re-serialized because parsePush takes text, and true keeps
                    // pushes without "xpush". A push that fails parsing adds null to the list,
                    // while a non-object element aborts the whole response.
                    InAppMessage inAppMessage = parsePush(pushes.getJSONObject(i).toString(), contextWeakReference, true);
                    messages.add(inAppMessage);
                }
            }
            return new PushResponse(code, xMessage, messages);
        } catch (JSONException | NullPointerException e) {
            LogEventsUtils.logDebug(TAG, e.toString());
            return null;
        }
    }

    /**
     * Parse response code from responses
     *
     * @param message message from response
     * @return response code
     */
    public static int parseCode(String message) {
        try {
            JSONObject root = new JSONObject(message);
            // Three outcomes: the numeric code, -1 when "code" is missing or not numeric, and
            // ERROR_CODE for unparseable text.
            return root.optInt("code", -1);
        } catch (JSONException | NullPointerException e) {
            LogEventsUtils.logDebug(TAG, e.toString());
        }
        return ERROR_CODE;
    }

    /**
     * Parses the string by matching braces and collects each top-level json object into a json array.
     */
    public static JSONArray parseJsonArray(String message) {
        JSONArray jsonArray = new JSONArray();
        // One counter holds every "{" since the current object began, the other every "}"; an
        // object ends when the two totals match, and characters such as "[", "]" and "," are
        // ignored.
        int parenthInnerLevel = 0;
        int parenthClosed = 0;
        int firstIndex = 0;

        for (int i = 0; i < message.length(); i++) {
            String s = message.substring(i, i + 1);

            int openParenth = 0;
            if (s.equalsIgnoreCase("{")) {
                openParenth++;
                parenthInnerLevel += openParenth;
                if (parenthInnerLevel == 1) {
                    firstIndex = i;
                }
            }

            if (i < message.length() && (message.substring(i, i + 1)).equals("}")) {
                parenthClosed++;
                // Trace for {"a":{"b":1}},{"c":2}: the "{" at 0 sets firstIndex 0, the "{" at 5
                // makes the open count 2, the "}" at 11 makes the close count 1, the "}" at 12
                // makes it 2 and substring 0..12 is parsed. Both counters reset, and the "{" at 14
                // starts the next object.
                if (parenthClosed == parenthInnerLevel) {
                    JSONObject jsonObject;
                    try {
                        // A chunk that is not valid JSON is printed and skipped; scanning
                        // continues with the next object.
                        jsonObject = new JSONObject(message.substring(firstIndex, i + 1));
                        jsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    parenthClosed = 0;
                    parenthInnerLevel = 0;
                    firstIndex = i;
                }
            }
        }
        return jsonArray;
    }

    /**
     * Handle inbox messages from inbox
     *
     * @param message message from inbox request
     * @return list of inbox messages
     */
    public static ArrayList<InboxMessage> parseInboxMessages(String message, WeakReference<Context> contextWeakReference) {
        try {
            JSONObject root = new JSONObject(message);
            LogEventsUtils.logDebug(TAG, root.toString());

            ArrayList<InboxMessage> messages = new ArrayList<>();
            // A missing "result" gives an empty list, and an entry parseInboxMessage rejects is
            // left out instead of failing the list; unparseable text gives null.
            JSONArray messagesJson = root.optJSONArray("result");
            if (messagesJson != null) {
                int length = messagesJson.length();
                for (int i = 0; i < length; i++) {
                    InboxMessage inboxMessage = parseInboxMessage(messagesJson.getJSONObject(i), contextWeakReference, true);
                    if (inboxMessage != null)
                        messages.add(inboxMessage);
                }
            }
            return messages;
        } catch (JSONException | NullPointerException e) {
            LogEventsUtils.logDebug(TAG, e.toString());
            return null;
        }
    }

    /**
     * Handle one inbox message from inbox
     *
     * @param obj message from inbox request
     * @return parsed inbox message
     */
    public static InboxMessage parseInboxMessage(JSONObject obj, WeakReference<Context> contextWeakReference, boolean is_inbox_message) {
        try {
            InboxMessage inboxMessage = new InboxMessage();

            HashMap<String, String> style = new HashMap<>();
            // message.style with bg, title_bg and type is required, as are id, opened and clicked;
            // opened and clicked are true only for the value 1.
            JSONObject styleObj = obj.getJSONObject("message").getJSONObject("style");

            style.put("bg", styleObj.getString("bg"));
            style.put("title_bg", styleObj.getString("title_bg"));

            inboxMessage.id = obj.getInt("id");
            inboxMessage.opened = obj.getInt("opened") == 1;
            inboxMessage.clicked = obj.getInt("clicked") == 1;

            // A JSON null reads back as the text "null" and maps to a null time; otherwise the
            // text must be a whole number, so 1234 becomes 1234L, and anything else throws
            // NumberFormatException, which this method does not catch.
            if (obj.getString("create_time") == null || (obj.getString("create_time")).equals("null"))
                inboxMessage.createTime = null;
            else
                inboxMessage.createTime = Long.parseLong((obj.getString("create_time")));

            if ((obj.getString("expiration_time") == null) || (obj.getString("expiration_time")).equals("null"))
                inboxMessage.expirationTime = null;
            else
                inboxMessage.expirationTime = Long.parseLong((obj.getString("expiration_time")));

            // The message object is parsed again as text; with is_inbox_message false and no
            // "xpush", the InboxMessage is still returned but holds a null message.
            InAppMessage inAppMessage = parsePush(obj.getJSONObject("message").toString(), contextWeakReference, is_inbox_message);

            inboxMessage.message = inAppMessage;
            inboxMessage.typeOne = styleObj.getInt("type") == 1;
            inboxMessage.style = style;
            return inboxMessage;
        } catch (JSONException e) {
            // Only JSONException is caught here, so a NullPointerException or
            // NumberFormatException reaches the caller.
            LogEventsUtils.logDebug(TAG, "Error parsing inbox message : " + e.toString());
            return null;
        }
    }

    /**
     * Parse html from inbox api response
     *
     * @param message from inbox request
     * @return html string
     */
    public static String parseHtml(String message, Context context) {
        try {
            JSONObject obj = new JSONObject(message);

            // Stored only when positive; a missing value defaults to -1 and is skipped.
            long maxAge = obj.optLong("max_age", -1);
            if (maxAge > 0)
                PushPrefs.setInboxInvalidationInterval(maxAge, context);
            // A null default lets TextUtils.isEmpty skip both a missing and an empty base_url.
            String baseUrl = obj.optString("base_url", null);
            if (!TextUtils.isEmpty(baseUrl))
                PushPrefs.setInboxUrl(baseUrl, context);

            // Empty text both for a missing "html" and for a parse error.
            return obj.optString("html", "");
        } catch (JSONException | NullPointerException e) {
            LogEventsUtils.logException(TAG, e);
            return "";
        }
    }
}

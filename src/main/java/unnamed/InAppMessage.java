package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one push or inbox message and converts it between JSON, Parcel and string forms.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order: twelve
 * strings, then the actions as one JSON string, then a Bundle of data. Actions come in through
 * parseActions and go out through toActionsJson or toJson. toString delegates to toJson, so
 * printing a message serializes and logs it. source and metadata are not part of the parcel form.
 */
public final class InAppMessage implements Parcelable {

    public static final String TYPE_PUSH = "push";
    public static final String TYPE_INBOX = "inbox";
    public static final String TYPE_DEEPLINK = "deeplink";
    public static final String TYPE_URL = "url";
    public static final String TYPE_INAPP = "inapp";
    public String type;
    public static final String POSITION_TOP = "top";
    public static final String POSITION_BOTTOM = "bottom";
    public static final String POSITION_CENTER = "center";
    public static final String STYLE_SCREEN = "screen";
    public static final String STYLE_POPUP = "popup";

    public static final Integer VALUE_ZERO = 0;
    public static final Integer VALUE_ONE = 1;
    public String badge;
    public String sound;
    public String url = null;
    public String inapp = null;
    /**
     * Represents the Push Notification actions
     */
    public ArrayList<PushAction> actions = new ArrayList<>();
    public String campaignId;
    public String deeplink = null;
    /**
     * Where the message was opened from (push or inbox); set when it is handed to the message
     * handler.
     */
    public String source;

    public Map<String, String> metadata;

    public String text;

    public String icon;

    public String picture;

    /**
     * Defaults to "", which toJson treats as empty, so the title key is absent until a title is
     * set.
     */
    public String title = "";

    /**
     * writeToParcel iterates this map, so it has to be non-null when the message is parcelled.
     */
    public Map<String, String> data = new HashMap<>();

    public String id;

    public InAppMessage() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later value into the wrong field.
     */
    public InAppMessage(Parcel parcel) {
        type = parcel.readString();
        id = parcel.readString();
        title = parcel.readString();
        text = parcel.readString();
        badge = parcel.readString();
        sound = parcel.readString();
        url = parcel.readString();
        deeplink = parcel.readString();
        inapp = parcel.readString();
        icon = parcel.readString();
        picture = parcel.readString();
        campaignId = parcel.readString();
        // The actions string written by toActionsJson is URL-decoded and then parsed back into
        // actions.
        parseEncodedActions(parcel.readString());

        Bundle eloc = parcel.readBundle();
        data = new HashMap<>();
        // Each data value is read back with getString, which matches the putString calls in
        // writeToParcel.
        Set<String> set = eloc.keySet();
        for (String key : set) {
            data.put(key, eloc.getString(key));
        }
    }


    private void parseEncodedActions(String encoded) {
        try {
            String decoded = URLDecoder.decode(encoded, "UTF-8");
            LogEventsUtils.logDebug(this.getClass().getSimpleName(), decoded + "");
            // An empty decoded string leaves actions empty. A JSON object without an "actions" key
            // makes getJSONArray throw, and that is caught below with actions left unchanged.
            if (!TextUtils.isEmpty(decoded)) {
                JSONObject json = new JSONObject(decoded);
                parseActions(json.getJSONArray("actions"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts this {@link InAppMessage} to a JSON string and logs it.
     *
     * @return the JSON string, or an empty string if it could not be built
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        String result;
        try {
            // Each scalar field is added only when TextUtils.isEmpty is false, so null and "" are
            // both left out. For example, a message with only a type and an id yields
            // {"type":…,"id":…}.
            if (!TextUtils.isEmpty(type))
                json.put("type", type);
            if (!TextUtils.isEmpty(id))
                json.put("id", id);
            if (!TextUtils.isEmpty(title))
                json.put("title", title);
            if (!TextUtils.isEmpty(text))
                json.put("text", text);
            if (!TextUtils.isEmpty(badge))
                json.put("badge", badge);
            if (!TextUtils.isEmpty(sound))
                json.put("sound", sound);
            if (!TextUtils.isEmpty(url))
                json.put("url", url);
            if (!TextUtils.isEmpty(deeplink))
                json.put("deeplink", deeplink);
            if (!TextUtils.isEmpty(inapp))
                json.put("inapp", inapp);
            if (!TextUtils.isEmpty(icon))
                json.put("icon", icon);
            if (!TextUtils.isEmpty(picture))
                json.put("picture", picture);
            if (!TextUtils.isEmpty(campaignId))
                json.put("campaignId", campaignId);


            // Empty or null collections add no key at all, rather than an empty array or object.
            if (actions != null && actions.size() > 0) {
                JSONArray jsonActions = new JSONArray();
                for (int i = 0; i < (actions.size()); i++) {
                    PushAction action = actions.get(i);
                    jsonActions.put(action.toJson());
                }
                json.put("actions", jsonActions);
            }
            if (data != null && data.size() > 0) {
                JSONObject jsonData = new JSONObject();
                Set<Map.Entry<String, String>> entries = data.entrySet();
                for (Map.Entry<String, String> entrie : entries) {
                    jsonData.put(entrie.getKey(), entrie.getValue());
                }
                json.put("data", jsonData);
            }
            if (metadata != null && metadata.size() > 0) {
                JSONObject m = new JSONObject();
                Set<Map.Entry<String, String>> es = metadata.entrySet();
                for (Map.Entry<String, String> e : es) {
                    m.put(e.getKey(), e.getValue());
                }
                json.put("metadata", m);
            }

            result = json.toString();
        } catch (JSONException e) {
            LogEventsUtils.logException(InAppMessage.class.getSimpleName(), e);
            // A failure during building discards any partial output and returns an empty string.
            result = "";
        }
        // Every call logs the result, including calls made through toString.
        LogEventsUtils.logDebug(InAppMessage.class.getSimpleName(), result);
        return result;
    }

    @Override
    public String toString() {
        return toJson();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(type);
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(text);
        parcel.writeString(badge);
        parcel.writeString(sound);
        parcel.writeString(url);
        parcel.writeString(deeplink);
        parcel.writeString(inapp);
        parcel.writeString(icon);
        parcel.writeString(picture);
        parcel.writeString(campaignId);
        // The actions travel as one string built by toActionsJson and are rebuilt by
        // parseEncodedActions.
        parcel.writeString(toActionsJson());

        Bundle b = new Bundle();
        for (Map.Entry<String, String> e : data.entrySet()) {
            b.putString(e.getKey(), e.getValue());
        }
        parcel.writeBundle(b);
    }

    public String toActionsJson() {
        // Builds the text by hand with an unquoted "actions" key, which the org.json parser
        // accepts. Two actions A and B give "{actions:[A,B]}", and no actions give "{actions:[]}".
        String result = "{actions:[";
        for(int i=0;i<actions.size();i++){
            result = StringUtils.builder(result).append(actions.get(i).toJson()).toString();
            // A comma is added only between elements, so none trails the last one.
            if((i+1)<actions.size()){
                result = StringUtils.concat(result, ",");
            }
        }
        return StringUtils.concat(result, "]}");
    }

    /**
     * Parcelable requires this creator. It rebuilds each message through the Parcel constructor.
     */
    public static final Parcelable.Creator<InAppMessage> CREATOR = new Parcelable.Creator<InAppMessage>() {
        @Override
        public InAppMessage createFromParcel(Parcel in) {
            return new InAppMessage(in);
        }

        @Override
        public InAppMessage[] newArray(int size) {
            return new InAppMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares no special contents, such as file descriptors.
        return 0;
    }


    /**
     * Parses each action of the array and adds it to {@link #actions}.
     * An action that fails to parse is skipped and its stack trace is printed.
     *
     * @param actionsArray JSONArray
     */
    public void parseActions(JSONArray actionsArray) {
        PushAction.Builder pushAction;
        for (int i = 0; i < actionsArray.length(); i++) {
            try {
                pushAction = new PushAction.Builder();
                JSONObject jPushAction = (JSONObject) actionsArray.get(i);
                if (jPushAction.has("dismiss")) {
                    pushAction.setDismiss(jPushAction.getString("dismiss"));
                }
                if (jPushAction.has("id")) {
                    pushAction.setId(jPushAction.getString("id"));
                }
                if (jPushAction.has("title")) {
                    pushAction.setTitle(jPushAction.getString("title"));
                }
                // The intent is set only when the value is a JSON object, so a value of another
                // type is skipped instead of making getJSONObject throw.
                if (jPushAction.has("intent") && jPushAction.optJSONObject("intent") != null) {
                    pushAction.setIntent(jPushAction.getJSONObject("intent"));
                }
                if (jPushAction.has("deeplink")) {
                    pushAction.setDeeplink(jPushAction.getString("deeplink"));
                }
                // Both "inapp" and "url" feed setUrl. Because "url" is checked second, it wins
                // when both keys are present.
                if (jPushAction.has("inapp")) {
                    pushAction.setUrl(jPushAction.getString("inapp"));
                }

                if (jPushAction.has("url")) {
                    pushAction.setUrl(jPushAction.getString("url"));
                }

                if (jPushAction.has("mode")) {
                    pushAction.setMode(jPushAction.getString("mode"));
                }

                // A JSONException in one element skips only that action, and the loop goes on with
                // the next one.
                this.actions.add(pushAction.build());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

}

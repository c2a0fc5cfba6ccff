// Stand-in for the push SDK's internals, under their unnamed names (not served here): only the members that the app calls.
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the push SDK's notification button (the push SDK is not served): its id, title,
 * what it opens (url, deeplink or an intent) and how (mode); "null" stands for a missing url or
 * deeplink, as the click service reads them.
 */
public class PushAction {
    public String id;
    public String title;
    public String url = "null";
    public String deeplink = "null";
    public String mode = "";
    public String openFlag = "0";
    public JSONObject intentData;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("title", title);
            json.put("url", url);
            json.put("deeplink", deeplink);
            json.put("mode", mode);
            json.put("dismiss", openFlag);
            if (intentData != null) json.put("intent", intentData);
        } catch (JSONException e) {
            LogEventsUtils.logException("PushAction", e);
        }
        return json;
    }

    public static class Builder {
        private final PushAction action = new PushAction();

        public Builder setId(String id) {
            action.id = id;
            return this;
        }

        public Builder setTitle(String title) {
            action.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            action.url = url;
            return this;
        }

        public Builder setDeeplink(String deeplink) {
            action.deeplink = deeplink;
            return this;
        }

        public Builder setMode(String mode) {
            action.mode = mode;
            return this;
        }

        public Builder setDismiss(String dismiss) {
            action.openFlag = dismiss;
            return this;
        }

        public Builder setIntent(JSONObject intent) {
            action.intentData = intent;
            return this;
        }

        public PushAction build() {
            return action;
        }
    }
}

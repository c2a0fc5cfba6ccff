// Stand-in for the push SDK (not served here): only the members that the app calls.
package ie.nordavex.extremepush.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import unnamed.PushManager;
import unnamed.PushPrefs;

/**
 * Stand-in for the push SDK's inbox screen (the push SDK is not served): it shows the inbox's
 * "unavailable" text, and lets the inbox be opened again once it closes.
 */
public class InboxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(PushPrefs.getInboxUnavailableMessage(this));
        setContentView(text);
    }

    @Override
    protected void onDestroy() {
        PushManager.inboxOpen = false;
        super.onDestroy();
    }
}

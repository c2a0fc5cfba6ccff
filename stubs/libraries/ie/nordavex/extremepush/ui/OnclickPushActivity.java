// Stand-in for the push SDK (not served here): only the members that the app calls.
package ie.nordavex.extremepush.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the push SDK's notification click activity (the push SDK is not served): it opens
 * the app's activity that the click service chose, with the message, and closes.
 */
public class OnclickPushActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent target = getIntent().getParcelableExtra("mIntent");
        if (target != null) startActivity(target);
        finish();
    }
}

// Stand-in for the push SDK (not served here): only the members that the app calls.
package ie.nordavex.extremepush.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import unnamed.PushManager;

/**
 * Stand-in for the push SDK's "turn on location" prompt (the push SDK is not served): it offers
 * the system's location settings.
 */
public class LocationDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this)
                .setTitle(PushManager.getLocationRationaleTitle())
                .setMessage(PushManager.getLocationRationaleMessage())
                .setPositiveButton(android.R.string.ok, (dialog, which) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}

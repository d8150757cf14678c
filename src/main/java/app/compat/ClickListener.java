/*
 * Click handler whose kind picks the job. Kind 0 forwards the click to MainActivity.retryLoad. Any
 * other kind validates the server URL typed into a SettingsActivity and saves it. The save path
 * trims the input and rejects an empty value with a toast. It adds a scheme when none is given,
 * stores the value under serverUrl in private shared preferences, then reports RESULT_OK and
 * closes the settings screen.
 */
package app.compat;

import ai.crowdpics.tv.MainActivity;
import ai.crowdpics.tv.SettingsActivity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final Activity activity;

    public ClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity.retryLoad((MainActivity) this.activity, view);
                return;
            default:
                SettingsActivity settingsActivity = (SettingsActivity) this.activity;
                String trim = settingsActivity.urlInput.getText().toString().trim();
                if (trim.isEmpty()) {
                    Toast.makeText(settingsActivity, "Please enter a server URL", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!trim.startsWith("http://") && !trim.startsWith("https://")) {
                    trim = "https://".concat(trim);
                }
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so finish() does not wait for the write.
                settingsActivity.getSharedPreferences("CrowdPicsPrefs", Context.MODE_PRIVATE).edit().putString("serverUrl", trim).apply();
                Toast.makeText(settingsActivity, "Settings saved", Toast.LENGTH_SHORT).show();
                settingsActivity.setResult(Activity.RESULT_OK);
                settingsActivity.finish();
                return;
        }
    }
}

/*
 * Shows the settings screen, fills its text field with the saved server URL and hands save-button
 * clicks to a ClickListener of kind 1.
 */
package ai.crowdpics.tv;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import app.compat.ClickListener;

public class SettingsActivity extends Activity {
    public EditText urlInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        urlInput = findViewById(R.id.url_input);
        // The field starts empty when no server URL has been saved yet.
        urlInput.setText(getSharedPreferences("CrowdPicsPrefs", MODE_PRIVATE).getString("serverUrl", ""));
        findViewById(R.id.save_button).setOnClickListener(new ClickListener(this, 1));
    }
}

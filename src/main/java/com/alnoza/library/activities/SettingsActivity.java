package com.alnoza.library.activities;

import android.os.Bundle;
import android.support.v7.app.d;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.a.a.a.aa;
import com.a.a.a.k;
import com.a.a.a.y;
import com.alnoza.MainActivity;
import com.alnoza.R;
import com.alnoza.library.managers.GameStateStore;

import io.a.a.a.c;

/**
 * Turning the toggle persists the preference, logs the change and subscribes or unsubscribes
 * challenge notifications.
 */
public class SettingsActivity extends d {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ToggleButton toggleButton = (ToggleButton) findViewById(R.id.toggleButton);
        // Set before the listener is attached, so showing the stored value logs and subscribes
        // nothing.
        toggleButton.setChecked(GameStateStore.getInstance().shouldReceiveChallengeNotifications());
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit() writes synchronously, so the preference is stored before the
                // subscription call below runs.
                GameStateStore.getInstance().getPreferences().edit().putBoolean("should_receive_challenge_notifications", isChecked)
                        .commit();
                // Report the toggle as a custom Answers event
                com.a.a.a.a answers = com.a.a.a.a.c();
                k event = new k("notification").a("enabled", String.valueOf(isChecked));
                if (event == null) {
                    throw new NullPointerException("event must not be null");
                }
                // When this field is null, the event is dropped without error.
                if (answers.a_4 != null) {
                    y sessionAnalytics = answers.a_4;
                    c.a().a("Answers", "Logged custom event: " + event);
                    com.a.a.a.e eventsHandler = sessionAnalytics.b_3;
                    aa.a eventBuilder = new aa.a(aa.b.CUSTOM);
                    eventBuilder.d = event.c;
                    eventBuilder.e = event.b.b;
                    eventsHandler.a(eventBuilder, false, false);
                }
                if (isChecked) {
                    MainActivity.subscribeNotifications();
                } else {
                    MainActivity.unsubscribeNotifications();
                }
            }
        });
    }
}

/*
 * Shows one toggle for challenge notifications, starting from the value in GameStateStore. Each
 * change writes the new choice to the stored preferences, reports it to Answers, and subscribes or
 * unsubscribes through MainActivity.
 */
package com.alnoza.library.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.alnoza.MainActivity;
import com.alnoza.R;
import com.alnoza.library.managers.GameStateStore;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.SessionAnalyticsManager;
import com.crashlytics.android.answers.SessionEvent;
import com.crashlytics.android.answers.SessionEventsHandler;

import io.fabric.sdk.android.Fabric;

public class SettingsActivity extends AppCompatActivity {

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
                // commit() writes synchronously, before the analytics and subscription steps run.
                // The key is a literal string, so any code that reads this setting must use
                // exactly the same spelling.
                GameStateStore.getInstance().getPreferences().edit().putBoolean("should_receive_challenge_notifications", isChecked)
                        .commit();
                // Report the toggle as a custom Answers event
                Answers answers = Answers.getInstance();
                // The event is named "notification", and its "enabled" attribute holds the string
                // form of the new state, for example "true" when switched on.
                CustomEvent event = new CustomEvent("notification").putCustomAttribute("enabled", String.valueOf(isChecked));
                if (event == null) {
                    throw new NullPointerException("event must not be null");
                }
                // With no analytics manager the event is dropped without notice, but the
                // preference write above and the subscription change below still happen.
                if (answers.analyticsManager != null) {
                    SessionAnalyticsManager sessionAnalytics = answers.analyticsManager;
                    Fabric.getLogger().d("Answers", "Logged custom event: " + event);
                    SessionEventsHandler eventsHandler = sessionAnalytics.eventsHandler;
                    // The custom event is repacked as a CUSTOM session event carrying its name and
                    // attribute map, then handed to the session events handler.
                    SessionEvent.Builder eventBuilder = new SessionEvent.Builder(SessionEvent.Type.CUSTOM);
                    eventBuilder.customType = event.eventName;
                    eventBuilder.customAttributes = event.customAttributes.attributes;
                    eventsHandler.processEvent(eventBuilder, false, false);
                }
                // The subscription follows isChecked, so switching on and then off calls subscribe
                // once and then unsubscribe once.
                if (isChecked) {
                    MainActivity.subscribeNotifications();
                } else {
                    MainActivity.unsubscribeNotifications();
                }
            }
        });
    }
}

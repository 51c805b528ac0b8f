/*
 * Shows a splash layout for two seconds. It then opens a screen chosen from the launching intent's
 * "screen" extra and finishes itself so Back does not return to it.
 */
package com.alnoza.library.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.alnoza.MainActivity;
import com.alnoza.R;

public class SplashScreen extends Activity {

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.splash_screen);

        // The Handler is made on the main thread here, so the runnable runs there after 2000 ms.
        // Nothing removes the posted runnable, so the check below guards against acting after the
        // user has left.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Left with Back during the delay: open nothing.
                if(isFinishing()) {
                    return;
                }
                Intent intent;
                if(getIntent().hasExtra("screen")) {
                    // Only "challenges" opens ChallengesActivity; any other value falls back to
                    // MainActivity.
                    switch (getIntent().getStringExtra("screen")) {
                        case "challenges":
                            intent = new Intent(SplashScreen.this, ChallengesActivity.class);
                            break;
                        default:
                            intent = new Intent(SplashScreen.this, MainActivity.class);
                    }
                } else {
                    intent = new Intent(SplashScreen.this, MainActivity.class);
                }
                startActivity(intent);
                // Finishing after the start leaves only the chosen screen in the back stack.
                finish();
            }
        }, 2000L);
    }
}

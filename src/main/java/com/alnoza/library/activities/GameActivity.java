/*
 * Plays one stored challenge. It opens the default Realm in onCreate and closes it in onDestroy.
 * It finds the Attempt whose timestamp equals the game_id extra and shows its name, its profile's
 * last name and its profile's email. A submitted answer equal to the profile's photo URL marks the
 * attempt completed inside a Realm transaction and opens the congratulations dialog. The list
 * screen then shows that attempt as ticked.
 */
package com.alnoza.library.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alnoza.R;
import com.alnoza.library.managers.FailQuotes;
import com.alnoza.library.model.Attempt;
import com.alnoza.library.model.Profile;
import com.alnoza.library.utils.UiHelper;

import io.realm.Realm;
import io.realm.Sort;

/**
 * Plays one stored challenge, found by the timestamp ChallengesActivity passes as game_id. A right
 * answer marks the attempt completed; a wrong one shows a fail quote.
 */
public class GameActivity extends AppCompatActivity {

    /**
     * Opened in onCreate and closed in onDestroy. challenge is a live object of this instance, so
     * it is usable only between those two calls.
     */
    private Realm realm;
    private Attempt challenge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        realm = Realm.getDefaultInstance();
        // Defaults to 0 when the intent carries no game_id.
        final long id = getIntent().getLongExtra("game_id", 0);
        // Scans every attempt and keeps the last one whose timestamp matches. With unique
        // timestamps, that is the single match.
        for (Attempt attempt : realm.where(Attempt.class).findAllSorted("timestamp", Sort.DESCENDING)) {
            if (attempt.getTimestamp() == id) {
                challenge = attempt;
            }
        }
        // The profile holds the synced type, question, quiz, answer and explanation.
        final Profile profile = challenge.getProfile();
        ((TextView) findViewById(R.id.challenge_name)).setText(challenge.getName());
        ((TextView) findViewById(R.id.challenge_question)).setText(profile.getLastName() + "\n"
                + profile.getEmail());
        final EditText answer = (EditText) findViewById(R.id.answer_input);
        findViewById(R.id.submit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the typed text is trimmed; the stored answer is compared as it is. So "3 "
                // matches "3", but "03" does not.
                if (answer.getText().toString().trim().equals(profile.getPhotoUrl())) {
                    // Realm accepts a change to a live object only inside a transaction. The
                    // commit is what lets the list show the attempt as done.
                    realm.beginTransaction();
                    challenge.setCompleted(true);
                    realm.commitTransaction();
                    UiHelper.showCongratulationsDialog(GameActivity.this, null, null, 0);
                } else {
                    Toast.makeText(GameActivity.this, FailQuotes.getRandomFailQuote(),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the instance opened in onCreate, after which challenge can no longer be read.
        realm.close();
    }
}

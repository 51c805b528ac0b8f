/*
 * Ends a won game. On creation it logs a successful level end, turns the resume state off, adds
 * the win item view and saves the final score as a high score. It then resets the level to 1 and
 * the stored game time, level time and score to zero. One button opens the high scores screen and
 * the other just closes this one.
 */
package com.alnoza.library.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alnoza.R;
import com.alnoza.library.managers.GameStateStore;
import com.alnoza.library.managers.LevelManager;
import com.alnoza.library.managers.LevelRepository;
import com.alnoza.library.managers.query.ScoreQueries;
import com.alnoza.library.model.HighScore;
import com.alnoza.library.utils.UiHelper;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LevelEndEvent;

import java.util.Date;

public class WinActivity extends Activity {
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.win_screen);

        Answers.getInstance().logLevelEnd(new LevelEndEvent().putLevelName("Game win!").putSuccess(true));

        LevelRepository.getInstance().saveResumeState(false);
        final LinearLayout layout = (LinearLayout) findViewById(R.id.win_layout);
        View itemLayout = getLayoutInflater().inflate(R.layout.win_item, layout, false);
        if(itemLayout != null) {
            layout.addView(itemLayout);
        }

        // The high score is saved before the level is reset below, so it records the level reached
        // rather than 1. The date is the current time in milliseconds.
        ScoreQueries.saveGameScore(new HighScore(new Date().getTime(), LevelManager.getInstance().getGameScore(), LevelManager.getInstance().level));
        LevelManager.getInstance().level = 1;
        // These resets, and the save above, run each time onCreate runs; nothing here checks
        // savedInstanceState.
        GameStateStore.getInstance().setGameTimeSpent(0);
        GameStateStore.getInstance().setLevelTimeSpent(0);
        GameStateStore.getInstance().setGameScore(0);

        ((Button)findViewById(R.id.highScoreButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens HighScoresActivity through the helper, then finishes this activity so the
                // win screen does not stay in the back stack.
                UiHelper.startActivityClearTop(WinActivity.this, HighScoresActivity.class);
                finish();
            }
        });

        ((Button)findViewById(R.id.backButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

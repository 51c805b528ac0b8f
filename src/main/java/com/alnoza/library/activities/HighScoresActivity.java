/*
 * The scores are fetched once in onCreate. A score saved while this screen is open appears only
 * after the activity is created again. The list itself is built entirely by HighScoreAdapter.
 */
package com.alnoza.library.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.alnoza.R;
import com.alnoza.library.managers.query.ScoreQueries;
import com.alnoza.library.ui.HighScoreAdapter;

/**
 * Lists the saved game scores, highest first, with awards for the top three.
 */
public class HighScoresActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_scores);
        ((ListView) findViewById(R.id.highScoresList))
                .setAdapter(new HighScoreAdapter(this, ScoreQueries.fetchGameScores(), 1));
    }
}

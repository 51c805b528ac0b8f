/*
 * Reads and writes score rows through GameDatabase, building SQL strings with the MAX helper from
 * ScoreQueryBase. Each fetch runs a raw query, turns every cursor row into a HighScore and closes
 * the cursor on both the empty and the filled path.
 */
package com.alnoza.library.managers.query;

import android.database.Cursor;
import android.util.Log;

import com.alnoza.library.managers.GameDatabase;
import com.alnoza.library.model.HighScore;

import java.util.ArrayList;

/**
 * {@link Cursor} producer to fetch {@link HighScore}.
 */
public final class ScoreQueries extends ScoreQueryBase {

	/**
	 * Returns the top game score row, or null when there is no game score.
	 */
	public static HighScore fetchMaxGameScore() {
		Log.e("FETCH MAX GAME SCORES", "FETCH MAX GAME SCORES");
		HighScore highScore = null;
		StringBuilder query = new StringBuilder().append(" SELECT *,");
		query.append(maxOf("score")).append(" FROM GameScore");

		// query and insert are static on GameDatabase; getInstance is called first so its
		// constructor has opened the shared handle they use.
		Cursor rawQuery = GameDatabase.getInstance().query(query.toString());
		// On an empty table MAX still gives one row, whose maximum is null.
		int count = rawQuery.moveToFirst() && !rawQuery.isNull(rawQuery.getColumnCount() - 1) ? 1 : 0;
		if (count == 0) {
			rawQuery.close();
		} else {
			// The row carries the GameScore columns plus a trailing MAX column; SQLite fills the
			// bare columns from the row that holds the maximum.
			highScore = new HighScore(rawQuery);
			rawQuery.close();
		}

		return highScore;
	}

	public static void saveGameScore(final HighScore highScore) {
		Log.e("SAVE GAME SCORES", "SAVE GAME SCORES");
		GameDatabase.getInstance().insert("GameScore", highScore.toContentValues());
	}

	public static ArrayList<HighScore> fetchGameScores() {
		ArrayList<HighScore> highScores = new ArrayList<HighScore>();
		StringBuilder query;
		Log.e("FETCH GAME SCORES", "FETCH GAME SCORES");
		// Rows come highest score first, with no limit on their number.
		query = new StringBuilder().append(" SELECT * FROM GameScore ORDER BY score DESC ");
		Cursor rawQuery = GameDatabase.getInstance().query(query.toString());
		int count = rawQuery.getCount();
		if (count == 0) {
			rawQuery.close();
		} else {
			while (rawQuery.moveToNext()) {
				highScores.add(new HighScore(rawQuery));
			}
			rawQuery.close();
		}

		return highScores;
	}

	public static ArrayList<HighScore> fetchLevelScores() {
		ArrayList<HighScore> highScores = new ArrayList<HighScore>();
		StringBuilder query = new StringBuilder().append(" SELECT *,");
		// Grouping by level yields one row per level, holding that level's best score.
		query.append(maxOf("score")).append(" FROM LevelScore GROUP BY level");

		Cursor rawQuery = GameDatabase.getInstance().query(query.toString());
		int count = rawQuery.getCount();
		if (count == 0) {
			rawQuery.close();
		} else {
			while (rawQuery.moveToNext()) {
				highScores.add(new HighScore(rawQuery));
			}

			rawQuery.close();
		}

		return highScores;
	}
}

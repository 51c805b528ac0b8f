package com.alnoza.library.managers;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alnoza.library.model.HighScore;
import com.alnoza.library.utils.ApplicationContextProvider;

import java.util.ArrayList;
import java.util.Date;

/**
 * {@link SQLiteOpenHelper} for the local game and level score tables.
 */
public final class GameDatabase extends SQLiteOpenHelper {
	/**
	 * The path is built when the class loads, so ApplicationContextProvider must already hold a
	 * context before anything touches GameDatabase.
	 */
	private static String databasePath = ApplicationContextProvider.getContext().getDatabasePath("database").getParent() + "/";

	private static String databaseName = "database";

	private static SQLiteDatabase db;
	private static GameDatabase instance = null;

	private GameDatabase() {
		super(ApplicationContextProvider.getContext(), databaseName, null, 3);
		// force creation of the database being generated
		db = getWritableDatabase();
		// reopen the database file directly
		db = SQLiteDatabase.openDatabase(databasePath + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
	}

	/**
	 * Runs raw SQL with no bind arguments on the shared handle; getInstance must have run first,
	 * or the handle is still null.
	 */
	public static Cursor query(final String query) {
		return db.rawQuery(query, null);
	}

	public static GameDatabase getInstance() {
		if (instance == null) {
			instance = new GameDatabase();
		}
		return instance;
	}

	/**
	 * The row id returned by insert, which is -1 on failure, is discarded.
	 */
	public static void insert(final String table, final ContentValues values) {
		db.insert(table, null, values);
	}

	@Override
	public synchronized final void close() {
		if (db != null) {
			db.close();
		}
		super.close();
	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {
		db.execSQL("CREATE TABLE `GameScore` (\n\t`score`\tNUMERIC,\n\t`date`\tNUMERIC,\n\t`level`\tINTEGER\n);");
		db.execSQL("CREATE TABLE `LevelScore` (\n\t`score`\tNUMERIC,\n\t`level`\tINTEGER,\n\t`date`\tNUMERIC\n);");
	}

	@Override
	public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// An upgrade from version 1 creates the score tables and copies scores; from version 2 on
		// the schema is already current.
		if (oldVersion < 2) {
			db.execSQL("CREATE TABLE `GameScore` (\n\t`score`\tNUMERIC,\n\t`date`\tNUMERIC,\n\t`level`\tINTEGER\n);");
			db.execSQL("CREATE TABLE `LevelScore` (\n\t`score`\tNUMERIC,\n\t`level`\tINTEGER,\n\t`date`\tNUMERIC\n);");

			// copy the top scores from the old User table
			ArrayList<HighScore> highScores = new ArrayList<HighScore>();
			// The five highest scor values from User each become a level 0 game score dated at the
			// moment of the upgrade. The helper is still being built, so the upgrading handle is used.
			Cursor cursor = db.rawQuery("SELECT * FROM User ORDER BY scor DESC LIMIT 5", null);
			if (cursor.getCount() != 0) {
				while (cursor.moveToNext()) {
					HighScore highScore = new HighScore();
					highScore.score = cursor.getInt(cursor.getColumnIndex("scor"));
					highScore.level = 0;
					highScore.date = new Date().getTime();
					highScores.add(highScore);
				}
			}
			cursor.close();
			if (highScores.size() > 0) {
				for (HighScore highestScoreData : highScores) {
					db.insert("GameScore", null, highestScoreData.toContentValues());
				}
			}
		}
	}
}

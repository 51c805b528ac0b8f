/*
 * A plain holder for one high score (score, level, date) that converts to and from database rows
 * using the column names score, level and date.
 */
package com.alnoza.library.model;

import android.content.ContentValues;
import android.database.Cursor;

public final class HighScore {
    public long score;
    public int level;
    public long date;

    public HighScore(){}

    public HighScore(long date, long score, int level) {
        this.date = date;
        this.score = score;
        this.level = level;
    }

    /**
     * Reads the cursor's current row. The query behind the cursor must select all three columns.
     */
    public HighScore(Cursor cursor) {
        this.score = cursor.getLong(cursor.getColumnIndex("score"));
        this.level = cursor.getInt(cursor.getColumnIndex("level"));
        this.date = cursor.getLong(cursor.getColumnIndex("date"));
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("score", score);
        values.put("date", date);
        values.put("level", level);
        return values;
    }
}

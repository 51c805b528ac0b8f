/*
 * Persists game progress values in a private shared-preferences file named saveState, reached
 * through one lazily created instance. Each setter writes one long key and commits synchronously;
 * each getter reads it back, defaulting to 0.
 */
package com.alnoza.library.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnoza.library.utils.ApplicationContextProvider;

public final class GameStateStore {
	private static GameStateStore instance;

	private GameStateStore() {
	}

	public static GameStateStore getInstance() {
		if (instance == null) {
			instance = new GameStateStore();
		}
		return instance;
	}

	public final void setLevelTimeSpent(final long value) {
		getPreferences().edit().putLong("time.spent.on.level", value).commit();
	}

	private SharedPreferences preferences;

	public final SharedPreferences getPreferences() {
		if (preferences == null) {
			// Preferences are opened once on first use and cached, so every accessor shares one
			// handle.
			preferences = ApplicationContextProvider.getContext().getSharedPreferences("saveState", Context.MODE_PRIVATE);
		}
		return preferences;
	}

	public final void setGameScore(final long score) {
		getPreferences().edit().putLong("game.score", score).commit();
	}

	public final long getGameScore() {
		return getPreferences().getLong("game.score", 0);
	}

	public final void setGameTimeSpent(final long value) {
		getPreferences().edit().putLong("time.spent.on.game", value).commit();
	}

	public final long getLevelTimeSpent() {
		return getPreferences().getLong("time.spent.on.level", 0);
	}

	/**
	 * Returns true when the key has never been written; nothing in this class sets it.
	 */
	public final boolean shouldReceiveChallengeNotifications() {
		return getPreferences().getBoolean("should_receive_challenge_notifications", true);
	}
}

/*
 * Lazily creates one shared holder whose public lives counter starts at three.
 */
package com.alnoza.library.managers;

public final class LivesManager {
	private static LivesManager instance = null;

	public int lives = 3;

	public static LivesManager getInstance() {
		if (instance == null) {
			instance = new LivesManager();
		}
		return instance;
	}
}

/*
 * Keeps the level being played in memory and restores a saved level from the saveState preferences
 * shared with GameStateStore. loadLevel builds a fresh LevelConfig from stored keys, falling back
 * to a built-in sample level when keys are missing, while a separate saveResumeState file holds a
 * flag telling whether a game is being resumed.
 */
package com.alnoza.library.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnoza.library.model.LevelConfig;
import com.alnoza.library.utils.ApplicationContextProvider;
import com.alnoza.library.utils.UiHelper;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * On-memory repository for the state of the current level.
 */
public final class LevelRepository {
	private static LevelRepository instance = null;

	public LevelConfig currentLevel;

	public static LevelRepository getInstance() {
		if (instance == null) {
			instance = new LevelRepository();
		}
		return instance;
	}

	/**
	 * The flag lives in its own preference file, apart from the level data, and commit writes it
	 * synchronously.
	 */
	public static void saveResumeState(final boolean value) {
		// save resume flag
		SharedPreferences settings = ApplicationContextProvider.getContext().getSharedPreferences("saveResumeState", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("resume", value);
		editor.commit();
	}

	public static boolean isResumed() {
		SharedPreferences settings = ApplicationContextProvider.getContext().getSharedPreferences("saveResumeState", Context.MODE_PRIVATE);
		return settings.getBoolean("resume", false);
	}

	public static LevelConfig loadLevel() {
		final GameStateStore stateStore = GameStateStore.getInstance();
		LevelConfig game = new LevelConfig();
		SharedPreferences settings = stateStore.getPreferences();
		int level = settings.getInt("Level", 1);
		int lives = settings.getInt("Lives", 3);
		String word = settings.getString("FinalWord", "");
		String series = settings.getString("Series", "10,30,50,70,...");
		String foundLettersClues = settings.getString("FoundLettersClues", "A");
		String letters = settings.getString("Letters", "A");
		// StringTokenizer skips empty pieces, so "A,,B" yields two letters and an empty
		// LevelsWithClues string yields an empty clue list.
		StringTokenizer letterTokenizer = new StringTokenizer(letters, ",");
		String levelsUseClue = settings.getString("LevelsWithClues", "");
		StringTokenizer clueTokenizer = new StringTokenizer(levelsUseClue, ",");
		ArrayList<String> lettersList = new ArrayList<String>(letterTokenizer.countTokens());
		// The token count is read once before the loop, because countTokens shrinks as nextToken
		// consumes tokens.
		for (int i = 0, length = letterTokenizer.countTokens(); i < length; i++) {
			lettersList.add(letterTokenizer.nextToken());
		}
		ArrayList<Integer> clueList = new ArrayList<Integer>();
		for (int i = 0, length = clueTokenizer.countTokens(); i < length; i++) {
			String clueNumber = clueTokenizer.nextToken();
			clueList.add(UiHelper.parseIntSafe(clueNumber));
		}
		String answer = settings.getString("Answer", "90");
		String explanation = settings.getString("Explanation", "Correct answer: 90 \\n 10+20=30; 30+20=50; 50+20=70; 70+20=90");
		String questionType = settings.getString("QuestionType", "Type Find Correct");

		game.level = level;
		game.series = series;
		game.letters = lettersList;
		game.foundLettersClues = foundLettersClues;
		game.answer = answer;
		game.explanation = explanation;
		game.lives = lives;
		game.levelsWithClues = clueList;
		game.finalWord = word;
		game.questionType = questionType;
		return game;
	}

	/**
	 * Creates an empty LevelConfig on first access so callers never get null; loadLevel does not
	 * fill this field.
	 */
	public final LevelConfig getCurrentLevel() {
		if (currentLevel == null) {
			currentLevel = new LevelConfig();
		}
		return currentLevel;
	}
}

/*
 * Picks the current question for the active level and tracks time spent per level and per game.
 * selectQuestion maps level to three question array resources, loads them through UiHelper and
 * stores one picked entry in currentQuestion, so level must be set before it is called. The timing
 * helpers read and write elapsed times through GameStateStore.
 */
package com.alnoza.library.managers;

import android.os.SystemClock;

import com.alnoza.R;
import com.alnoza.library.model.Profile;
import com.alnoza.library.utils.UiHelper;

import java.util.List;

public final class LevelManager {
	private static LevelManager instance = new LevelManager();

	/**
	 * Level numbers 1 to 25 have their own resources; 0, the starting value, and any other number
	 * fall back to the level 1 arrays in selectQuestion.
	 */
	public int level = 0;
	public Profile currentQuestion;

	private LevelManager() {
	}

	public static LevelManager getInstance() {
		return instance;
	}

	public final void selectQuestion() {
		int questionsList[] = null;
		switch (level) {
		case 1:
			questionsList = new int[]{R.array.one1, R.array.two1, R.array.three1};
			break;
		case 2:
			questionsList = new int[]{R.array.one2, R.array.two2, R.array.three2};
			break;
		case 3:
			questionsList = new int[]{R.array.one3, R.array.two3, R.array.three3};
			break;
		case 4:
			questionsList = new int[]{R.array.one4, R.array.two4, R.array.three4};
			break;
		case 5:
			questionsList = new int[]{R.array.one5, R.array.two5, R.array.three5};
			break;
		case 6:
			questionsList = new int[]{R.array.one6, R.array.two6, R.array.three6};
			break;
		case 7:
			questionsList = new int[]{R.array.one7, R.array.two7, R.array.three7};
			break;
		case 8:
			questionsList = new int[]{R.array.one8, R.array.two8, R.array.three8};
			break;
		case 9:
			questionsList = new int[]{R.array.one9, R.array.two9, R.array.three9};
			break;
		case 10:
			questionsList = new int[]{R.array.one10, R.array.two10, R.array.three10};
			break;
		case 11:
			questionsList = new int[]{R.array.one11, R.array.two11, R.array.three11};
			break;
		case 12:
			questionsList = new int[]{R.array.one12, R.array.two12, R.array.three12};
			break;
		case 13:
			questionsList = new int[]{R.array.one13, R.array.two13, R.array.three13};
			break;
		case 14:
			questionsList = new int[]{R.array.one14, R.array.two14, R.array.three14};
			break;
		case 15:
			questionsList = new int[]{R.array.one15, R.array.two15, R.array.three15};
			break;
		case 16:
			questionsList = new int[]{R.array.one16, R.array.two16, R.array.three16};
			break;
		case 17:
			questionsList = new int[]{R.array.one17, R.array.two17, R.array.three17};
			break;
		case 18:
			questionsList = new int[]{R.array.one18, R.array.two18, R.array.three18};
			break;
		case 19:
			questionsList = new int[]{R.array.one19, R.array.two19, R.array.three19};
			break;
		case 20:
			questionsList = new int[]{R.array.one20, R.array.two20, R.array.three20};
			break;
		case 21:
			questionsList = new int[]{R.array.one21, R.array.two21, R.array.three21};
			break;
		case 22:
			questionsList = new int[]{R.array.one22, R.array.two22, R.array.three22};
			break;
		case 23:
			questionsList = new int[]{R.array.one23, R.array.two23, R.array.three23};
			break;
		case 24:
			questionsList = new int[]{R.array.one24, R.array.two24, R.array.three24};
			break;
		case 25:
			questionsList = new int[]{R.array.one25, R.array.two25, R.array.three25};
			break;
		default:
			questionsList = new int[]{R.array.one1, R.array.two1, R.array.three1};
		}
		// pickRandomIndex receives no list size, so the index it returns must fit within the list
		// loadQuestions builds from these three resources.
		List<Profile> availableQuestions = UiHelper.loadQuestions(questionsList);
		int randomItem = UiHelper.pickRandomIndex();
		currentQuestion = availableQuestions.get(randomItem);
	}

	/**
	 * Takes a start time from SystemClock.elapsedRealtime, which keeps counting through deep
	 * sleep, stores the difference as the level time and adds it to the running game total. For
	 * example, a start of 10000 ms read at 25000 ms stores 15000 for the level and raises a game
	 * total of 40000 to 55000.
	 */
	public static void recordElapsedTime(final long startTimeElapsed) {
		long timeSpentOnLevel = SystemClock.elapsedRealtime() - startTimeElapsed;
		// Reads the game total straight from the preferences, since GameStateStore has no getter
		// for this key.
		long timeSpentOnGame = GameStateStore.getInstance().getPreferences().getLong("time.spent.on.game", 0);
		GameStateStore.getInstance().setGameTimeSpent(timeSpentOnGame + timeSpentOnLevel);
		GameStateStore.getInstance().setLevelTimeSpent(timeSpentOnLevel);
	}

	public static long getLevelTimeSpent() {
		return GameStateStore.getInstance().getLevelTimeSpent();
	}

	public static long getGameScore() {
		return GameStateStore.getInstance().getGameScore();
	}
}

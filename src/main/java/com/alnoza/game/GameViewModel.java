/*
 * Holds the state of a number-series round and moves it forward as the player answers. Each item
 * of state is a MutableValue shared by a mutable field and a read-side field. The UI passes typed
 * text to onInput. checkAnswer then compares it with the series entry just after the current
 * index. A match raises the score and advances, and at the end of the series it saves and loads
 * the next level. A miss costs a life until the game is over. showAnswer reveals the expected
 * number, and startAt sets where play begins.
 */
package com.alnoza.game;

import repository.GamesRepository;

import androidx.lifecycle.ViewModel;

import com.alnoza.utils.PreferencesManager;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import state.MutableValue;
import state.MutableValues;

import domain.GameAnalytics;
import domain.NumberSeries;

@HiltViewModel
public final class GameViewModel extends ViewModel {
    /**
     * Entries in numbers are read by index from 1 upward, so the series needs at least two entries
     * when this model is built.
     */
    public final NumberSeries series;
    public final PreferencesManager preferencesManager;
    public final GamesRepository gamesRepository;
    public final GameAnalytics analytics;

    /**
     * Raised once for each wrong answer in checkAnswer.
     */
    public int attempts;
    /**
     * Each mutable/read-side pair refers to one object, so a value set through either field is
     * seen through both.
     */
    public final MutableValue mutableAnswerVisible;
    public final MutableValue answerVisible;

    public final MutableValue mutableCurrentIndex;
    public final MutableValue currentIndex;

    public final MutableValue mutableLives ;
    public final MutableValue lives ;


    public final MutableValue mutableGameOver;
    public final MutableValue gameOver;


    public final MutableValue mutableScore ;
    public final MutableValue score ;


    public final MutableValue mutableInputText;
    public final MutableValue inputText ;

    public final MutableValue mutableCurrentNumber ;
    public final MutableValue currentNumber;

    public final MutableValue mutableLevel;
    public final MutableValue level;

    // Where play starts, again on each new level; ClassicMode3/4 start further in.
    private int startPosition = 1;


    @Inject
    public GameViewModel(NumberSeries series,
                         PreferencesManager preferencesManager,
                         GamesRepository gamesRepository, GameAnalytics analytics) {

        this.series = series;
        this.preferencesManager = preferencesManager;
        this.gamesRepository = gamesRepository;
        this.analytics = analytics;

        this. mutableAnswerVisible = MutableValues.create(false);
        this .answerVisible = mutableAnswerVisible;


        // Starts at 1 to match the default startPosition; the shown number below is likewise
        // numbers.get(1).
        this.mutableCurrentIndex = MutableValues.create(1);
        this.currentIndex = mutableCurrentIndex;

        // Three lives; checkAnswer ends the game when a miss brings this to exactly zero.
        this.mutableLives = MutableValues.create(3);
        this.lives = mutableLives;

        this.mutableGameOver = MutableValues.create(false);
        this.gameOver = mutableGameOver;

        this.mutableScore = MutableValues.create(0);
        this.score = mutableScore;

        this.mutableInputText = MutableValues.create("");
        this.inputText  = mutableInputText;

        this.mutableCurrentNumber = MutableValues.create(series.numbers.get(1));
        this.currentNumber = mutableCurrentNumber;

        this.mutableLevel = MutableValues.create(series.level);
        this.level = mutableLevel;
    }

    public final void nextNumber() {
        // The index is left unchanged, so this only displays the entry that checkAnswer expects
        // next; at index 3 it shows numbers[4].
        int i = ((Number) mutableCurrentIndex.getValue()).intValue();
        Object nextValue = series.numbers.get(i + 1);
        mutableCurrentNumber.set(nextValue);
    }

    public final void onInput(String text) {
        mutableInputText.set(text);
    }

    /**
     * A right answer moves on; after the last number the next level is saved and loaded. A wrong
     * one costs a life; with none left the game is over.
     */
    public final void checkAnswer() {
        // Trimming lets input such as " 7 " count as "7".
        String text = ((String) mutableInputText.getValue()).trim();
        // Empty input and input after game over are ignored without costing a life, so lives never
        // drop below zero here.
        if ((Boolean) mutableGameOver.getValue() || text.isEmpty()) return;
        int i = ((Number) mutableCurrentIndex.getValue()).intValue();
        // Compared as text with String.valueOf of the entry, so "08" would not match an entry that
        // prints as 8.
        if (text.equals(String.valueOf(series.numbers.get(i + 1)))) {
            mutableScore.set(((Number) mutableScore.getValue()).intValue() + 1);
            mutableInputText.set("");
            mutableAnswerVisible.set(false);
            i++;
            // With six entries, moving from index 4 to 5 reaches size - 1, so the last entry has
            // just been answered and the level ends.
            if (i == series.numbers.size() - 1) {
                analytics.levelEnd(series.level, true);
                // The next level number is stored before it is loaded into the series.
                preferencesManager.getSharedPreferences().edit().putInt("saved_level", series.level + 1).apply();
                series.load(series.level + 1);
                mutableLevel.set(series.level);
                // Uses startPosition rather than 1, so a start set by startAt also applies to each
                // new level.
                i = startPosition;
            }
            mutableCurrentIndex.set(i);
            // The shown number becomes the entry just answered, or the start entry of the new
            // level.
            mutableCurrentNumber.set(series.numbers.get(i));
        } else {
            attempts++;
            int left = ((Number) mutableLives.getValue()).intValue() - 1;
            mutableLives.set(left);
            if (left == 0) {
                mutableGameOver.set(true);
                analytics.levelEnd(series.level, false);
            }
        }
    }

    public final void showAnswer() {
        // The reveal stays on until the next correct answer clears it.
        mutableAnswerVisible.set(true);
        nextNumber();
    }

    /**
     * The position must be a valid index into numbers; the value is kept and reused at every level
     * change.
     */
    public final void startAt(int position) {
        startPosition = position;
        mutableCurrentIndex.set(position);
        mutableCurrentNumber.set(series.numbers.get(position));
    }
}

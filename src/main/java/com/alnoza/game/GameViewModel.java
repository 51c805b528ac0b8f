package com.alnoza.game;

import repository.GamesRepository;

import androidx.lifecycle.ViewModel;

import com.alnoza.utils.PreferencesManager;

import state.MutableValue;
import state.MutableValues;

import domain.GameAnalytics;
import domain.NumberSeries;

/**
 * Each read-side field is the same object as its mutable twin, so writes through either are seen
 * by both.
 */
public final class GameViewModel extends ViewModel {
    public final NumberSeries series;
    public final PreferencesManager preferencesManager;
    public final GamesRepository gamesRepository;
    public final GameAnalytics analytics;

    public int attempts;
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


    public GameViewModel(NumberSeries series,
                         PreferencesManager preferencesManager,
                         GamesRepository gamesRepository, GameAnalytics analytics) {

        this.series = series;
        this.preferencesManager = preferencesManager;
        this.gamesRepository = gamesRepository;
        this.analytics = analytics;

        this. mutableAnswerVisible = MutableValues.create(false);
        this .answerVisible = mutableAnswerVisible;


        // Play starts at position 1, not 0; currentNumber below reads this same position.
        this.mutableCurrentIndex = MutableValues.create(1);
        this.currentIndex = mutableCurrentIndex;

        // A game starts with three lives and a score of zero.
        this.mutableLives = MutableValues.create(3);
        this.lives = mutableLives;

        this.mutableGameOver = MutableValues.create(false);
        this.gameOver = mutableGameOver;

        this.mutableScore = MutableValues.create(0);
        this.score = mutableScore;

        this.mutableInputText = MutableValues.create("");
        this.inputText  = mutableInputText;

        // Must stay in step with the initial currentIndex of 1.
        this.mutableCurrentNumber = MutableValues.create(series.numbers.get(1));
        this.currentNumber = mutableCurrentNumber;
    }

    /**
     * Shows the number after the current index but leaves currentIndex unchanged, so repeated
     * calls keep showing the same value; index 1 shows position 2.
     */
    public final void nextNumber() {
        int i = ((Number) mutableCurrentIndex.getValue()).intValue();
        Object nextValue = series.numbers.get(i + 1);
        mutableCurrentNumber.set(nextValue);
    }
}

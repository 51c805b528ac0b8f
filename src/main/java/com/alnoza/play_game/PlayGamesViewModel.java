/*
 * Wraps a GamesRepository for sign-in and the achievements and leaderboards screens, and keeps the
 * sign-in result in a MutableValue. signInWithCredentials passes the repository's boolean result
 * through updateAuthentication, which logs it and sets the shared state. The other methods forward
 * straight to the repository.
 */
package com.alnoza.play_game;

import repository.GamesRepository;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.lifecycle.HiltViewModel;

import javax.inject.Inject;

import state.MutableValue;
import state.MutableValues;

@HiltViewModel
public final class PlayGamesViewModel extends ViewModel {
    public final GamesRepository gamesRepository;

    // A mutable state for the authentication status
    public final MutableValue<Boolean> mutableIsAuthenticated = MutableValues.create(false);

    // The same state, exposed under a read-side name
    public final MutableValue<Boolean> isAuthenticated = mutableIsAuthenticated;


    @Inject
    public PlayGamesViewModel(GamesRepository playGamesRepository) {
        this.gamesRepository = playGamesRepository;
    }

    // A public static setter for the authentication status of a model
    public static final void updateAuthentication(PlayGamesViewModel model, boolean status) {
        // Logs each update at error level, whatever the status.
        Log.e("PlayGameViewModel", "isAuthenticated: "+status );
        model.mutableIsAuthenticated.set(status);
    }

    public final void calculateAchievements(Context context) {
        // The context is cast to Activity, so a non-Activity context throws ClassCastException
        // here.
        gamesRepository.calculateAchievements((Activity) context);
    }

    public final void signInWithCredentials(Activity activity) {
        // The repository's signIn result is used as the new authentication status.
        updateAuthentication(this, gamesRepository.signIn(activity));
    }

    public final void showAchievements(Activity activity) {
        gamesRepository.showAchievements(activity);
    }

    public final void showLeaderboards(Activity activity) {
        gamesRepository.showLeaderboards(activity);
    }
}

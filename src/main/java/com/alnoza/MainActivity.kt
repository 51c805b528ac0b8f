/*
 * Hosts the app's Compose navigation graph after setting up the Play Games SDK. The "main" route
 * shows a menu, and every other route shows a screen whose back action pops the back stack. The
 * menu writes and reads "saved_level" in shared preferences to start a fresh game or resume one on
 * the "classic1" route. PlayGamesViewModel's authentication state decides which Play Games buttons
 * appear or are enabled, and the view model recalculates achievements on each ON_START. Companion
 * functions subscribe to or unsubscribe from the "challenges" messaging topic.
 */
package com.alnoza

import android.app.Activity
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import analytics.Analytics

import com.google.android.gms.games.PlayGamesSdk
import com.alnoza.play_game.PlayGamesViewModel
import com.alnoza.utils.PreferencesManager

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import theme.LocalSpacing

import tracking.ScreenSetup
import tracking.TrackScreenView

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    /**
     * Hilt fills this during super.onCreate, before setContent composes anything that reads it.
     */
    @Inject
    lateinit var analytics: Analytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContent, so the SDK is initialized before any composable reaches the view
        // model's Play Games calls.
        PlayGamesSdk.initialize(this)
        setContent {
            MainNavHost()
        }
    }

    @Composable
    fun MainNavHost() {
        // Called once at host level with the name "Main", not inside each route.
        TrackScreenView(LocalLifecycleOwner.current, analytics, "Main")
        // Remembered so it survives recomposition; the menu navigates with it and every back
        // callback pops it.
        val navController = rememberNavController()
        NavHost(
            navController = navController,
            startDestination = "main",
        ) {
            composable(route = "main") {
                MainScreenContent(navController = navController)
            }
            composable(route = "classic1") {
                ClassicMode(onBack = {
                    navController.popBackStack()
                })
            }
            composable(route = "classic3") {
                ClassicMode3(onBack = {
                    navController.popBackStack()
                })
            }
            composable(route = "classic4") {
                ClassicMode4(onBack = {
                    navController.popBackStack()
                })
            }
            composable(route = "quiz") {
                QuizUI(onBack = {
                    navController.popBackStack()
                })
            }
            composable(route = "settings") {
                SettingsScreen(onBack = {
                    navController.popBackStack()
                })
            }
            composable(route = "privacy") {
                PrivacyPolicyUI(onBack = {
                    navController.popBackStack()
                })
            }
        }
    }

    /**
     * Every menu button gets the same padding and fixed width from the spacing theme, so the
     * column lines up.
     */
    @Composable
    fun MenuButton(text: String, enabled: Boolean = true, onClick: () -> Unit) {
        Button(
            onClick = onClick,
            modifier = Modifier
                .padding(LocalSpacing.current.spacing2)
                .width(LocalSpacing.current.spacing7),
            enabled = enabled,
        ) {
            Text(text = text)
        }
    }

    @Composable
    fun MainScreenContent(
        navController: NavController = rememberNavController(),
        viewModel: PlayGamesViewModel = hiltViewModel(),
    ) {
        val context = LocalContext.current
        // Reads of "saved_level" below happen during composition, so they see the value current
        // when the menu is composed again after popping back from a game.
        val preferencesManager = PreferencesManager(context)
        val lifecycleOwner = LocalLifecycleOwner.current
        // Composed from this activity's setContent, so the context is this activity; the view
        // model's sign-in, display and calculation calls take it.
        val activity = LocalContext.current as Activity

        // Keyed on the lifecycle owner, so a new owner gets a new observer and onDispose removes
        // the old one. A lifecycle already started replays ON_START to a new observer, so
        // achievements are calculated on first display and again each time the app returns to the
        // foreground.
        DisposableEffect(lifecycleOwner) {
            val observer = object : LifecycleEventObserver {
                override fun onStateChanged(
                    source: LifecycleOwner,
                    event: Lifecycle.Event
                ) {
                    if (event == Lifecycle.Event.ON_START) {
                        viewModel.calculateAchievements(
                            activity,
                        )
                    }
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
        // Collected as state so a change in authentication recomposes the menu: the sign-in button
        // disappears and the achievement and leaderboard buttons become enabled.
        val isSignedIn by viewModel.isAuthenticated.collectAsState()
        ScreenSetup()

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(LocalSpacing.current.spacing2),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_launcher_foreground),
                contentDescription = null,
                modifier = Modifier
                    .height(100.dp)
                    .width(100.dp),
            )
            Spacer(modifier = Modifier.height(LocalSpacing.current.spacing3))
            MenuButton(stringResource(R.string.new_game)) {
                // Resets progress to 0 before navigating, so the game route starts from the
                // beginning; apply updates the in-memory preferences at once and writes to disk
                // later.
                preferencesManager.sharedPreferences.edit().putInt("saved_level", 0).apply()
                navController.navigate("classic1")
            }
            // Enabled only for a non-zero saved level; a missing key reads as 0, so on first
            // launch or after a new game with no progress Resume stays disabled. It goes to the
            // same route as New Game but keeps the stored level.
            MenuButton(
                text = stringResource(R.string.resume),
                enabled = preferencesManager.sharedPreferences.getInt("saved_level", 0) != 0
            ) {
                navController.navigate("classic1")
            }
            MenuButton(stringResource(R.string.about)) {
                navController.navigate("privacy")
            }
            // Shown only while signed out; after sign-in the collected state hides it.
            if (!isSignedIn) {
                MenuButton(stringResource(R.string.play_game_login)) {
                    viewModel.signInWithCredentials(
                        activity,
                    )
                }
            }
            MenuButton(
                text = stringResource(R.string.achievements),
                enabled = isSignedIn
            ) {
                viewModel.showAchievements(
                    activity,
                )
            }
            MenuButton(
                text = stringResource(R.string.leaderboard),
                enabled = isSignedIn
            ) {
                viewModel.showLeaderboards(
                    activity,
                )
            }
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers use MainActivity.subscribeNotifications() directly; each
         * function returns the messaging library's task, so a caller can observe whether the topic
         * change succeeded.
         */
        @JvmStatic
        fun subscribeNotifications() = com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("challenges")

        @JvmStatic
        fun unsubscribeNotifications() = com.google.firebase.messaging.FirebaseMessaging.getInstance().unsubscribeFromTopic("challenges")
    }
}

/*
 * Tests MainActivity's menu on a fixed 360x640 dp screen. It checks which buttons show, and when
 * Resume, Achievements and Leaderboard are enabled. It also checks that New game clears saved
 * progress, About and Back navigation, the Play Games intents, achievement unlocks and screen-view
 * events. Progress is set by writing saved_level into the preferences that PreferencesManager
 * wraps; the menu reads it again when it comes back into view.
 */
package com.alnoza

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import com.crashlytics.android.answers.Answers.EVENTS
import com.alnoza.R.string.*
import com.alnoza.utils.PreferencesManager
import com.google.android.gms.games.PlayGamesSdk
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.GamesRepository

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class MainMenuTest {
    @get:Rule(order = 0) val fresh = Fresh()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    private val prefs get() = PreferencesManager(getApplicationContext()).sharedPreferences
    private fun node(t: String) = compose.onNodeWithText(t)
    private fun click(t: String) = node(t).performClick()
    /**
     * Maps string resource ids to their texts, so they can be compared with the set of unlocked
     * achievement ids.
     */
    private fun ids(vararg l: Int) = l.map(compose.activity::getString).toSet()

    @Test fun menuShowsLogoAndButtons() {
        listOf("New game", "Resume", "About", "Login", "Achievements", "Leaderboard").forEach { node(it).assertIsDisplayed() }
        val v = compose.activity.window.decorView
        val c = Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888))
        v.draw(c)
        // Draws the whole window onto a canvas; Robolectric's canvas description lists the drawn
        // resources, which must include the launcher foreground as the logo.
        assertTrue(shadowOf(c).description.contains("drawable/ic_launcher_foreground"))
    }

    @Test fun resumeNeedsProgress() {
        node("Resume").assertIsNotEnabled()
        // Writing progress alone does not enable Resume; the trip to About and back makes the menu
        // read saved_level again.
        prefs.edit().putInt("saved_level", 3).apply()
        click("About")
        click("Back")
        node("Resume").assertIsEnabled()
    }

    @Test fun newGameResetsAndOpensClassic() {
        prefs.edit().putInt("saved_level", 7).apply()
        click("New game")
        assertEquals(0, prefs.getInt("saved_level", -1))
        node("Level 1").assertExists()
    }

    @Test fun aboutOpensPrivacy() {
        click("About")
        compose.onNodeWithText("offline puzzle game", true).assertExists()
        click("Back")
        node("New game").assertExists()
    }

    @Test fun loginEnablesAchievementsAndLeaderboard() {
        node("Achievements").assertIsNotEnabled()
        node("Leaderboard").assertIsNotEnabled()
        click("Login")
        // After login the Login button is gone, and the two buttons start the Play Games views.
        node("Login").assertDoesNotExist()
        val app = shadowOf(compose.activity.application)
        click("Achievements")
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", app.nextStartedActivity.action)
        click("Leaderboard")
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", app.nextStartedActivity.action)
    }

    @Test fun returnToMenuUnlocksAchievements() {
        click("Login")
        click("New game")
        prefs.edit().putInt("saved_level", 15).apply()
        assertTrue(PlayGamesSdk.unlocked.isEmpty())
        click("Back")
        compose.waitForIdle()
        // Returning to the menu while signed in with saved_level 15 must unlock the level 5 and
        // level 15 achievements, but not level 25.
        assertEquals(ids(achievement_level_5, achievement_level_15), PlayGamesSdk.unlocked)
    }

    @Test fun screenViewLoggedOnEachStart() {
        val main = "custom screen_view {screen=Main}"
        assertEquals(listOf(main), EVENTS)
        // Moving to CREATED and back to RESUMED restarts the activity, which must log a second
        // screen_view.
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED).moveToState(Lifecycle.State.RESUMED)
        assertEquals(listOf(main, main), EVENTS)
    }

    @Test fun achievementRules() {
        val a = Robolectric.buildActivity(Activity::class.java).get()
        val repo = GamesRepository(PreferencesManager(a))
        // Clears unlocks, stores the level and recalculates, so each call reports only what that
        // level unlocks.
        fun at(level: Int): Set<String> {
            PlayGamesSdk.unlocked.clear()
            prefs.edit().putInt("saved_level", level).apply()
            repo.calculateAchievements(a)
            return PlayGamesSdk.unlocked.toSet()
        }
        // Not signed in, nothing unlocks even at 25; signed in, the thresholds are 5, 15 and 25,
        // e.g. 14 unlocks only level 5.
        assertEquals(emptySet<String>(), at(25))
        PlayGamesSdk.signedIn = true
        assertEquals(emptySet<String>(), at(4))
        assertEquals(ids(achievement_level_5), at(14))
        assertEquals(ids(achievement_level_5, achievement_level_15), at(15))
        assertEquals(ids(achievement_level_5, achievement_level_15, achievement_level_25), at(25))
    }
}

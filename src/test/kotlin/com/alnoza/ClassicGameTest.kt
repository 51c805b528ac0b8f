/*
 * Drives the classic number-series game two ways: through MainActivity's Compose UI, and directly
 * through GameViewModel. It checks lives, score, level progress, resume, the fixed-start classic
 * modes, the quiz, the notifications switch and the analytics events. The UI helpers find nodes by
 * their visible text, type into the single text field and read a node's text back. answer()
 * reveals the answer, so a test can enter it without knowing the series.
 */
package com.alnoza

import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.semantics.SemanticsProperties.Text
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import com.crashlytics.android.answers.Answers.EVENTS
import com.alnoza.game.GameViewModel
import com.alnoza.library.managers.GameStateStore
import com.alnoza.utils.PreferencesManager
import com.google.firebase.messaging.FirebaseMessaging
import domain.GameAnalytics
import domain.NumberSeries
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.GamesRepository

@RunWith(RobolectricTestRunner::class)
class ClassicGameTest {
    /**
     * Order 0 makes Fresh's reset run before the activity that the order-1 compose rule launches
     * reads any singleton.
     */
    @get:Rule(order = 0) val fresh = Fresh()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()
    private val prefs get() = PreferencesManager(getApplicationContext()).sharedPreferences
    private fun node(t: String) = compose.onNodeWithText(t)
    private fun click(t: String) = node(t).performClick()
    /**
     * useUnmergedTree is true and matching is by substring, so a partial label such as "Answer: "
     * finds the whole line; the first Text value is returned.
     */
    private fun text(t: String) = compose.onNodeWithText(t, true).fetchSemanticsNode().config[Text][0].text
    private fun enter(t: String, button: String = "Check") {
        compose.onNode(hasSetTextAction()).performTextReplacement(t)
        click(button)
    }
    /**
     * Reveals the answer and keeps what follows ": ", e.g. "Answer: 90" gives "90".
     */
    private fun answer(): String {
        click("Show answer")
        return text("Answer: ").substringAfter(": ")
    }
    /**
     * The series line ends in ", ?"; splitting on ", " and dropping the "?" counts the numbers
     * shown, e.g. "2, 4, ?" gives 2.
     */
    private fun shown() = text(", ?").split(", ").size - 1

    @Test fun entriesAndGameOver() {
        click("New game")
        // A blank entry is expected to leave lives at 3, while "-999" costs one life.
        enter(" ")
        node("Lives: 3").assertExists()
        enter("-999")
        node("Lives: 2").assertExists()
        val a = answer()
        enter(a)
        node("Score: 1").assertExists()
        // After a correct entry the revealed-answer line must be gone and the answer must sit just
        // before the new "?".
        compose.onNodeWithText("Answer: ", true).assertDoesNotExist()
        assertTrue(text(", ?").endsWith("$a, ?"))
        enter("-999")
        enter("-999")
        node("Lives: 0").assertExists()
        node("Game over").assertExists()
        node("Check").assertIsNotEnabled()
    }

    @Test fun passLevelThenResume() {
        click("New game")
        // Four correct answers finish level 1 here, and level 2 is then expected to show two
        // numbers.
        repeat(4) { enter(answer()) }
        node("Level 2").assertExists()
        assertEquals(2, shown())
        click("Back")
        click("Resume")
        node("Level 2").assertExists()
    }

    /**
     * Mounts a mode screen directly and expects at+1 numbers shown; 5-at correct answers then
     * reach level 2, e.g. at=3 shows 4 numbers and needs 2 answers, and level 2 again starts with
     * 4.
     */
    private fun startsAt(at: Int, screen: @Composable () -> Unit) {
        compose.activity.setContent(content = screen)
        assertEquals(at + 1, shown())
        repeat(5 - at) { enter(answer()) }
        node("Level 2").assertExists()
        assertEquals(at + 1, shown())
    }

    @Test fun classic3() = startsAt(3) { ClassicMode3 {} }

    @Test fun classic4() = startsAt(4) { ClassicMode4 {} }

    @Test fun quiz() {
        compose.activity.setContent { QuizUI {} }
        node("Type Find Correct").assertExists()
        enter("-999")
        // The feedback reads "Correct answer: <n>" followed by a newline, so the number is cut out
        // between the two.
        val right = text("Correct answer: ").substringAfter("Correct answer: ").substringBefore("\n")
        assertTrue(text("Correct answer: ").startsWith("Wrong answer"))
        enter(right)
        assertTrue(text("Correct answer: ").startsWith("Right!"))
    }

    @Test fun settings() {
        compose.activity.setContent { SettingsScreen {} }
        val switch = compose.onNode(isToggleable())
        switch.assertIsOn().performClick()
        // Turning the switch off must be stored in GameStateStore; turning it back on must leave
        // exactly the "challenges" topic subscribed.
        assertFalse(GameStateStore.getInstance().shouldReceiveChallengeNotifications())
        switch.performClick().assertIsOn()
        assertEquals(setOf("challenges"), FirebaseMessaging.getInstance().topics)
    }

    @Test fun gameRules() {
        val p = PreferencesManager(getApplicationContext())
        // Builds the view model with no UI over the same preferences; series.numbers is the whole
        // series, and index 2 is the first entry to guess.
        val vm = GameViewModel(NumberSeries(p), p, GamesRepository(p), GameAnalytics())
        val n = vm.series.numbers
        // Whitespace-only input must cost no life, while " n[2] " with spaces counts as correct:
        // score 1, index 2, current number n[2], input cleared.
        vm.onInput(" ")
        vm.checkAnswer()
        assertEquals(3, vm.lives.value)
        vm.onInput(" ${n[2]} ")
        vm.checkAnswer()
        assertEquals(listOf(1, 2, n[2], ""), listOf(vm.score.value, vm.currentIndex.value, vm.currentNumber.value, vm.inputText.value))
        // showAnswer moves currentNumber to the next answer, n[3]; a wrong entry then takes lives
        // from 3 to 2, adds no score and keeps the answer visible.
        vm.showAnswer()
        assertEquals(n[3], vm.currentNumber.value)
        vm.onInput("${n[3] + 1}")
        vm.checkAnswer()
        assertEquals(listOf(1, 2, true), listOf(vm.score.value, vm.lives.value, vm.answerVisible.value))
        // Correct entries for n[3]..n[5] end level 1: level 2, saved_level 2, index back to 1,
        // score 4 (1 + 3), and the new series' element 1 becomes current.
        for (i in 3..5) { vm.onInput("${n[i]}"); vm.checkAnswer() }
        assertEquals(listOf(2, 2, 1, 4), listOf(vm.level.value, prefs.getInt("saved_level", 0), vm.currentIndex.value, vm.score.value))
        assertEquals(vm.series.numbers[1], vm.currentNumber.value)
        assertEquals("levelEnd Level 1 success=true", EVENTS.last())
        // Three wrong checks take lives from 2 to 0 and end the game; a correct entry afterwards
        // must leave the score at 4, and a failed level end must be logged.
        vm.onInput("-1")
        repeat(3) { vm.checkAnswer() }
        vm.onInput("${vm.series.numbers[2]}")
        vm.checkAnswer()
        assertEquals(listOf(0, true, 4), listOf(vm.lives.value, vm.gameOver.value, vm.score.value))
        assertEquals("levelEnd Level 2 success=false", EVENTS.last())
    }
}

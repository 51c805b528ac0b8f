/*
 * Robolectric tests for the about puzzle, the notification toggle, the win screen, the high-score
 * list and the score database. The database tests include its upgrade from a version-1 file. The
 * Fresh rule runs before each test. Logged events are checked through Answers.EVENTS, and unlocks
 * through PlayGamesSdk.unlocked.
 */
package com.alnoza

import android.app.Activity
import android.os.Vibrator
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.widget.*
import com.alnoza.library.activities.*
import com.alnoza.library.managers.*
import com.alnoza.library.managers.query.ScoreQueries as Q
import com.alnoza.library.model.HighScore
import com.alnoza.library.ui.LetterDialog
import androidx.core.view.children
import com.google.android.gms.ads.AdView
import com.google.android.gms.games.PlayGamesSdk
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

private fun <T : View> Activity.v(id: Int): T = findViewById(id)!!
/**
 * Both helpers fail at once when the id is not found, so a missing view fails the test where it is
 * looked up.
 */
private fun <T : View> View.v(id: Int): T = findViewById(id)!!

@RunWith(RobolectricTestRunner::class)
class AboutSettingsWinTest {
    @get:Rule(order = 0) val fresh = Fresh()
    private val ev = com.crashlytics.android.answers.Answers.EVENTS
    /**
     * A getter rather than a field, so every use sees the current singleton.
     */
    private val st get() = GameStateStore.getInstance()
    private val key = "should_receive_challenge_notifications"
    /**
     * setup drives the activity through create, start and resume before returning it.
     */
    private fun <T : Activity> start(c: Class<T>) = Robolectric.buildActivity(c).setup().get()
    private fun res(v: ImageView) = shadowOf(v.drawable).createdFromResId
    /**
     * Opens About, taps the picture and types the answer into the dialog's first field. It then
     * presses OK and returns the activity with the dialog.
     */
    private fun answer(a: String) = start(AboutActivity::class.java).let {
        it.v<View>(R.id.unknown_img).performClick()
        val d = ShadowDialog.getLatestDialog() as LetterDialog
        (d.findViewById<LinearLayout>(R.id.text_layout)!!.getChildAt(0) as EditText).setText(a)
        d.okButton.performClick()
        it to d
    }
    @Test fun aboutShowsTextsImageAndAdBox() {
        val a = start(AboutActivity::class.java)
        val q = a.v<TextView>(R.id.about_question_text_view).text as Spanned
        // The question must start with the prompt and contain exactly one image span whose
        // drawable has a non-zero width.
        assertTrue(q.startsWith("Tap the picture") && q.getSpans(0, q.length, ImageSpan::class.java).single().drawable.bounds.width() > 0)
        assertTrue(a.v<TextView>(R.id.about_message_text_view).text.startsWith("You found me!"))
        assertEquals(R.drawable.unknown, res(a.v(R.id.unknown_img)))
        val l = a.v<LinearLayout>(R.id.about_layout)
        // After a configuration change there must still be exactly one ad box, and it must sit
        // first in the layout.
        a.onConfigurationChanged(a.resources.configuration)
        assertEquals(R.id.adMob, (l.getChildAt(0) as AdView).id)
        assertEquals(1, l.children.count { it is AdView })
    }
    @Test fun aboutWrongAnswerVibratesToastsAndKeepsDialog() {
        // 37 is a wrong answer: the dialog stays open, a toast shows, the device vibrates for 80
        // ms and the message stays hidden.
        val (a, d) = answer("37")
        assertTrue(d.isShowing)
        assertEquals(a.getString(R.string.wrong_answer), ShadowToast.getTextOfLatestToast())
        assertEquals(80L, shadowOf(a.getSystemService(Vibrator::class.java)).milliseconds)
        assertEquals(View.GONE, a.v<View>(R.id.about_message_text_view).visibility)
    }
    @Test fun aboutRightAnswerRevealsLogsAndUnlocks() {
        // Signed in, so the achievement unlock in the right-answer path can be recorded.
        PlayGamesSdk.signedIn = true
        val (a, d) = answer("38")
        assertFalse(d.isShowing)
        assertEquals(R.drawable.me_picture, res(a.v(R.id.unknown_img)))
        assertEquals(View.VISIBLE, a.v<View>(R.id.about_message_text_view).visibility)
        assertTrue("levelEnd Find who Developer is! success=true" in ev)
        assertEquals(setOf(a.getString(R.string.talented_detective_achievement)), PlayGamesSdk.unlocked)
    }
    private fun toggle() = start(SettingsActivity::class.java).v<ToggleButton>(R.id.toggleButton)
    @Test fun settingsToggleShowsStoredValue() {
        // With nothing stored, the toggle starts checked.
        assertTrue(toggle().isChecked)
        // A fresh SettingsActivity must read the stored false.
        st.preferences.edit().putBoolean(key, false).commit()
        assertFalse(toggle().isChecked)
    }
    @Test fun settingsSwitchStoresLogsAndSubscribes() {
        val t = toggle()
        // The topics set is read once but checked after each click, so it must reflect the
        // subscriptions those clicks make.
        val topics = FirebaseMessaging.getInstance().topics
        t.performClick()
        // The first click turns notifications off. It stores false, leaves every topic and logs a
        // custom notification event.
        assertTrue(!st.preferences.getBoolean(key, true) && topics.isEmpty() && "custom notification {enabled=false}" in ev)
        t.performClick()
        assertTrue(st.preferences.getBoolean(key, false) && topics == setOf("challenges"))
    }
    /**
     * Sets up a finished game before WinActivity starts: score 500, game time 9, level time 3,
     * level 7, and a resume state saved.
     */
    private fun win() = st.run {
        setGameScore(500); setGameTimeSpent(9); setLevelTimeSpent(3)
        LevelManager.getInstance().level = 7
        LevelRepository.saveResumeState(true)
        start(WinActivity::class.java)
    }
    @Test fun winSavesHighScoreAndResetsGame() {
        win()
        assertEquals(listOf("500 7"), Q.fetchGameScores().map { "${it.score} ${it.level}" })
        // After a win, the level is back at 1 and the score and both times are 0. The default of 1
        // proves time.spent.on.game was written as 0.
        assertEquals(listOf(1L, 0L, 0L, 0L), listOf(LevelManager.getInstance().level.toLong(), st.gameScore, st.levelTimeSpent, st.preferences.getLong("time.spent.on.game", 1)))
        assertFalse(LevelRepository.isResumed())
    }
    @Test fun winHighScoresOpensListHighestFirstWithAwards() {
        // Three older scores, so the win's 500 makes four rows.
        for ((s, l) in listOf(100L to 2, 700L to 9, 50L to 1)) Q.saveGameScore(HighScore(0, s, l))
        val w = win()
        w.v<View>(R.id.highScoreButton).performClick()
        val i = shadowOf(w).nextStartedActivity
        assertTrue(w.isFinishing && i.component!!.className == HighScoresActivity::class.java.name)
        val l = Robolectric.buildActivity(HighScoresActivity::class.java, i).setup().get().v<ListView>(R.id.highScoresList)
        val rows = (0 until 4).map { l.adapter.getView(it, null, l) }
        fun row(r: View) = r.v<TextView>(R.id.scoreItem).text.toString() + " " + r.v<TextView>(R.id.level).text + " " +
            r.v<ImageView>(R.id.awardItem).run { if (visibility == 0) res(this) else 0 }
        assertEquals(listOf("700 Level 9 ${R.drawable.first_place}", "500 Level 7 ${R.drawable.second_place}", "100 Level 2 ${R.drawable.third_place}", "50 Level 1 0"),
            rows.map(::row))
        // Reusing row 1 as the convert view for position 0 must give the same text and award as a
        // fresh row.
        assertEquals(row(rows[0]), row(l.adapter.getView(0, rows[1], l)))
    }
    @Test fun winBackCloses() {
        val w = win()
        w.v<View>(R.id.backButton).performClick()
        assertTrue(w.isFinishing && shadowOf(w).nextStartedActivity == null)
    }
    @Test fun scoresDatabaseCreatesTablesSavesAndReadsScores() {
        // An empty database has no maximum and no rows.
        assertNull(Q.fetchMaxGameScore())
        assertTrue(Q.fetchGameScores().isEmpty() && Q.fetchLevelScores().isEmpty())
        // Each score's date and level equal d.
        for ((d, s) in listOf(1L to 20L, 2L to 90L, 3L to 40L)) Q.saveGameScore(HighScore(d, s, d.toInt()))
        assertEquals("2 90 2", Q.fetchMaxGameScore().run { "$date $score $level" })
        assertEquals(listOf(90L, 40L, 20L), Q.fetchGameScores().map { it.score })
        // Level scores are inserted directly. The read returns each level's best score, so level 1
        // gives 30 (date 60) out of 10, 30 and 5, and level 2 gives 20 (date 40).
        for ((s, l) in listOf(10L to 1, 30L to 1, 5L to 1, 20L to 2)) GameDatabase.insert("LevelScore", HighScore(s * 2, s, l).toContentValues())
        assertEquals(listOf("1 30 60", "2 20 40"), Q.fetchLevelScores().map { "${it.level} ${it.score} ${it.date}" })
    }
    @Test fun scoresDatabaseFromVersion1MovesTopFiveOldScores() {
        // A version-1 file named "database" is built before any query opens it, so the first query
        // runs the upgrade from this old User table.
        val f = RuntimeEnvironment.getApplication().getDatabasePath("database").apply { parentFile!!.mkdirs() }
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(f, null).use { db ->
            db.execSQL("CREATE TABLE User (scor INTEGER)")
            for (s in listOf(30, 70, 10, 60, 20, 50)) db.execSQL("INSERT INTO User VALUES (?)", arrayOf(s))
            db.version = 1
        }
        // Of the six old scores, the top five come back highest first with level 0, and 10 is
        // dropped.
        assertEquals(listOf("70 0", "60 0", "50 0", "30 0", "20 0"), Q.fetchGameScores().map { "${it.score} ${it.level}" })
        assertTrue(Q.fetchLevelScores().isEmpty())
    }
}

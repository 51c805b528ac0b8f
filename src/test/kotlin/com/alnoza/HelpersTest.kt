/*
 * Robolectric tests for the library helpers. They cover ShareImageHelper writing a question PNG
 * and opening a share chooser; the UiHelper dialogs, store and calculator launchers, and word and
 * number utilities; FailQuotes; LevelManager's question choice and timers; and LevelRepository's
 * loading and resume flag. A plain Activity, built lazily, hosts the dialogs and shares. The
 * shared listener records each OK's number in ok and counts dismissals. Sharing finishes
 * asynchronously, so share() polls the main looper until a result shows up.
 */
package com.alnoza

import android.app.*
import android.content.*
import android.content.Intent.*
import android.content.pm.*
import android.graphics.*
import android.net.Uri
import android.os.*
import android.text.Html
import android.view.View
import android.widget.*
import com.alnoza.library.managers.*
import com.alnoza.library.ui.LetterDialog
import com.alnoza.library.utils.ShareImageHelper
import com.alnoza.library.utils.UiHelper as U
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    @get:Rule(order = 0) val fresh = Fresh()
    /**
     * lazy defers building the activity until a test first uses it, which is after Fresh has reset
     * the singletons.
     */
    private val act by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())
    private val main get() = shadowOf(Looper.getMainLooper())
    private val ok = mutableListOf<Int>()
    private var dismissed = 0
    private val l = object : LetterDialog.Listener {
        // Returns null typed as Nothing? and records the number passed with OK, e.g. 2 for a
        // congratulations dialog opened with 2.
        override fun onOkClicked(d: LetterDialog, n: Int) = null.also { ok += n }
        override fun onDismissed(d: DialogInterface) = null.also { dismissed++ }
    }
    private fun Dialog.t(id: Int = R.id.dialog_title_text_view) = findViewById<TextView>(id)!!.text.toString()
    /**
     * Starts a share, then up to 300 times idles the main looper, returns get()'s first non-null
     * value and sleeps 20 ms, waiting about 6 s before giving up with null.
     */
    private fun <T> share(n: Int, get: () -> T?): T? {
        ShareImageHelper.getInstance().shareQuestion(act, "2, 4, 6", "?", n)
        repeat(300) { main.idle(); get()?.let { return it }; Thread.sleep(20) }
        return null
    }
    /**
     * The expected output path under external storage, e.g. n=3 gives "Number
     * Series_level_3_question.png".
     */
    private fun png(n: Int) = File(Environment.getExternalStorageDirectory(), "Number Series_level_${n}_question.png")
    @Test fun shareQuestionWritesPngAndOpensChooser() {
        val c = share(3) { app.nextStartedActivity }!!
        val s = c.getParcelableExtra(EXTRA_INTENT, Intent::class.java)!!
        val f = File(s.getParcelableExtra(EXTRA_STREAM, Uri::class.java)!!.path!!)
        assertEquals(listOf(ACTION_CHOOSER, ACTION_SEND, "image/png", png(3)), listOf(c.action, s.action, s.type, f))
        val b = BitmapFactory.decodeFile(f.path)
        assertEquals(300 to 399, b.width to b.height)
        // Pixels (9,45) and (74,108) must match each other, (10,45) and (73,108) must match each
        // other, and the two colours must differ, so edges lie between x 9 and 10 and between x 73
        // and 74.
        val p = listOf(9 to 45, 10 to 45, 73 to 108, 74 to 108).map { b.getPixel(it.first, it.second) }
        assertTrue(p == listOf(p[0], p[1], p[1], p[0]) && p[0] != p[1])
    }
    @Test fun twoSharesStartedTogetherBothOpenChooser() {
        // The first share is not awaited, so both run at once; the poll collects chooser intents
        // until there are two, and both files must be present.
        ShareImageHelper.getInstance().shareQuestion(act, "1, 3, 5", "?", 5)
        val c = mutableListOf<Intent>()
        share(6) { app.nextStartedActivity?.let { c += it }; c.takeIf { it.size == 2 } }
        assertEquals(setOf(png(5), png(6)), c.map { File(it.getParcelableExtra(EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(EXTRA_STREAM, Uri::class.java)!!.path!!) }.toSet())
    }
    @Test fun shareQuestionShowsCannotShareWhenNotWritten() {
        // A directory at the PNG's path makes writing the file fail, which must show the "Ups"
        // dialog and start no activity.
        png(4).mkdirs()
        val d = share(4) { ShadowDialog.getLatestDialog() }!!
        assertEquals(listOf("Ups", act.getString(R.string.cannot_share_question)), listOf(d.t(), d.t(R.id.dialog_description)))
        assertNull(app.nextStartedActivity)
    }
    @Test fun inputDialogOkReachesListenerWithTypedText() {
        val e = EditText(act)
        var got: String? = null
        // Delegates dismissal to l but overrides OK so it reads the EditText at the moment of the
        // click.
        val d = U.showInputDialog(act, e, "T", "Q", object : LetterDialog.Listener by l {
            override fun onOkClicked(d: LetterDialog, n: Int) = null.also { got = e.text.toString() }
        })
        assertEquals("T Q", d.t() + " " + d.t(R.id.dialog_description))
        e.setText("38")
        d.okButton.performClick()
        assertEquals("38", got)
        assertFalse(d.isShowing)
    }
    @Test fun eachDialogKindOpensWithTitleTextButtonsAndListener() {
        val s = Html.fromHtml("<b>S</b>", 0)
        val c = U.showCongratulationsDialog(act, "7", l, 2)
        assertEquals("7" to View.VISIBLE, c.letterView.text.toString() to c.letterView.visibility)
        assertEquals(View.GONE, U.showCongratulationsDialog(act, null, l, 0).letterView.visibility)
        // Each expected string is the title when shown, a space, the description, and "+" when a
        // cancel button is shown; the titled dialogs show cancel and the modal ones do not.
        for ((d, want) in listOf(U.showTitledDialog(act, "A", "S", l, 1) to "A S+", U.showTitledSpannedDialog(act, "B", s, l, 1) to "B S+",
            U.showModalTitledDialog(act, "C", "S", l, 1) to "C S", U.showModalTitledSpannedDialog(act, "D", s, l, 1) to "D S",
            U.showSpannedDialog(act, s, l) to " S", c to " " + act.getString(R.string.congratulations_msg))) {
            assertEquals(want, (if (d.findViewById<View>(R.id.dialog_title_text_view)!!.isShown) d.t() else "") + " ${d.descriptionView.text}" + if (d.cancelButton.isShown) "+" else "")
            d.okButton.performClick()
            assertFalse(d.isShowing)
        }
        // The OK numbers in order: 1 for each of the four titled dialogs, 0 for showSpannedDialog,
        // which takes none, and 2 for the congratulations dialog.
        assertEquals(listOf(1, 1, 1, 1, 0, 2), ok)
        val n = dismissed
        U.showTitledDialog(act, "A", "S", l, 1).cancelButton.performClick()
        main.idle()
        // Cancel must reach onDismissed once the looper runs, without adding to ok.
        assertTrue(dismissed > n && ok.size == 6)
    }
    @Test fun rateAppOpensStoreOrToasts() {
        U.rateApp(act)
        // With nothing resolving the market intent, a toast shows and nothing starts; once a
        // resolve info is registered, the same URI is launched.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not open Android market"))
        assertNull(app.nextStartedActivity)
        val m = Intent(ACTION_VIEW, Uri.parse("market://details?id=com.alnoza"))
        shadowOf(act.packageManager).addResolveInfoForIntent(m, ResolveInfo().apply { activityInfo = ActivityInfo() })
        U.rateApp(act)
        assertEquals(m.data, app.nextStartedActivity.data)
    }
    @Test fun openCalculatorFallsBackThenToasts() {
        // checkActivities(true) makes starting an unresolved intent fail, so the toast path runs
        // first; each calculator package is then registered as a launcher activity, and the latest
        // registered component is the one expected to start.
        app.checkActivities(true)
        U.openCalculator(act)
        assertEquals(act.getString(R.string.cannot_open_calculator_error), ShadowToast.getTextOfLatestToast())
        for (p in listOf("com.sec.android.app.popupcalculator", "com.android.calculator2")) {
            val c = ComponentName(p, "$p.Calculator")
            shadowOf(act.packageManager).run { addActivityIfNotPresent(c); addIntentFilterForActivity(c, IntentFilter(ACTION_MAIN).apply { addCategory(CATEGORY_LAUNCHER) }) }
            U.openCalculator(act)
            assertEquals(c, app.nextStartedActivity.component)
        }
    }
    @Test fun wordAndNumberHelpersGiveWhatTheirCommentsSay() {
        // getWord(2) must give "three"; splitWordsIntoLetters must give six words, the sixth being
        // "twenty" split into letters.
        assertEquals("three", U.getWord(2))
        val w = U.splitWordsIntoLetters(act)
        assertEquals(6 to "twenty".map { "$it" }, w.size to w[5])
        // pickRandomNumbers(18) must be a permutation of 1..18, and in 300 single picks 18 must
        // come up at least once.
        assertEquals((1..18).toList(), U.pickRandomNumbers(18).sorted())
        assertTrue((1..300).any { 18 in U.pickRandomNumbers(1) })
        // containsNumber is expected true only for a non-empty, non-null list together with a
        // number among 3 and 5.
        assertEquals(listOf(true, false, false, false), arrayListOf("x").let { listOf(it to 5, it to 4, arrayListOf<String>() to 5, null to 5) }
            .map { U.containsNumber(arrayListOf(3, 5), it.first, it.second) })
        // parseIntSafe gives 0 for text with a non-digit, for an empty string and for null.
        assertEquals(listOf(42, 0, 0, 0), listOf("42", "12a", "", null).map { U.parseIntSafe(it) })
    }
    @Test fun failQuoteComesFromTheArray() {
        // 200 draws must cover exactly the set of strings in fail_quotes, no more and no less.
        assertEquals(act.resources.getStringArray(R.array.fail_quotes).toSet(), (1..200).map { FailQuotes.getRandomFailQuote() }.toSet())
    }
    @Test fun selectQuestionKeepsAQuestionOfTheChosenLevel() {
        val (lm, r) = LevelManager.getInstance() to act.resources
        // Levels outside 1..25 fall back to level 1's arrays; each chosen question must match
        // items 1 and 2 of one of the arrays "one<k>", "two<k>" or "three<k>".
        for (n in -1..26) {
            lm.level = n
            lm.selectQuestion()
            val (k, q) = (if (n in 1..25) n else 1) to lm.currentQuestion
            assertTrue("$n", listOf("one", "two", "three").any { r.getStringArray(r.getIdentifier("$it$k", "array", "com.alnoza")).run { get(1) == q.lastName && get(2) == q.photoUrl } })
        }
    }
    @Test fun loadLevelGivesDefaultsThenStoredValues() {
        fun get() = LevelRepository.loadLevel().run { "$level $lives $series $answer $explanation $questionType $letters $levelsWithClues $finalWord $foundLettersClues" }
        // First the defaults of an empty store. Then six string keys get their first two letters,
        // "B,C" splits into [B, C], and a non-number in "2,x,5" becomes 0.
        assertEquals("1 3 10,30,50,70,... 90 Correct answer: 90 \\n 10+20=30; 30+20=50; 50+20=70; 70+20=90 Type Find Correct [A] []  A", get())
        GameStateStore.getInstance().preferences.edit().apply { for (k in "Series Answer Explanation QuestionType FinalWord FoundLettersClues".split(" ")) putString(k, k.take(2)) }
            .putInt("Level", 4).putInt("Lives", 1).putString("Letters", "B,C").putString("LevelsWithClues", "2,x,5").commit()
        assertEquals("4 1 Se An Ex Qu [B, C] [2, 0, 5] Fi Fo", get())
    }
    @Test fun resumeFlagAndTimersAreStoredAndReadBack() {
        assertFalse(LevelRepository.isResumed())
        LevelRepository.saveResumeState(true)
        assertTrue(LevelRepository.isResumed())
        val st = GameStateStore.getInstance().apply { setGameTimeSpent(60000); setGameScore(7) }
        // The clock advances 15 s past the saved elapsedRealtime, so level time is 15000 ms and is
        // added to the stored 60000 ms, giving 75000.
        SystemClock.elapsedRealtime().let { main.idleFor(java.time.Duration.ofSeconds(15)); LevelManager.recordElapsedTime(it) }
        assertEquals(listOf(15000L, 75000L, 7L), listOf(LevelManager.getLevelTimeSpent(), st.preferences.getLong("time.spent.on.game", 0), LevelManager.getGameScore()))
    }
}

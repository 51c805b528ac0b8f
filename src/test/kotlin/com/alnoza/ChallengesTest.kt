/*
 * Robolectric tests for the challenge flow. They cover the splash screen opening the list and
 * SyncIntentService fetching records from a local ChallengeServer. They also cover the refresh
 * spinner, answering a challenge in GameActivity, push notifications and the query the sync sends.
 * Records are written as a JSON array to a temporary file that the server serves. Stored
 * challenges are Realm Attempt objects read newest first.
 */
package com.alnoza

import android.app.Application
import android.app.IntentService
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import challengeserver.ChallengeServer
import com.alnoza.library.activities.*
import com.alnoza.library.managers.GameStateStore
import com.alnoza.library.managers.sync.*
import com.alnoza.library.model.*
import com.alnoza.library.ui.LetterDialog
import com.sun.net.httpserver.HttpServer
import io.realm.Realm
import io.realm.Sort
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration
import org.junit.*
import org.junit.Assert.*
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class ChallengesTest {
    // Fresh runs before the temporary folder is created.
    @get:Rule(order = 0) val fresh = Fresh()
    @get:Rule(order = 1) val tmp = TemporaryFolder()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val main get() = shadowOf(Looper.getMainLooper())
    private val dev = "Who is the developer?"
    // Set by serve or by a test and stopped after every test.
    private var server: HttpServer? = null
    private lateinit var recs: File

    @After fun stop() { server?.stop(0) }

    // Port 0 makes the server take any free port. url then points sync_url at it.
    private fun serve(vararg r: String) {
        recs = tmp.newFile(); write(*r); server = ChallengeServer.start(recs.toPath(), 0); url()
    }
    // write(rec(1), rec(2)) produces "[{…},{…}]". Rewriting the file changes what the running
    // server sends.
    private fun write(vararg r: String) = recs.writeText(r.joinToString(",", "[", "]"))
    private fun url() = GameStateStore.getInstance().preferences.edit()
        .putString("sync_url", "http://127.0.0.1:${server!!.address.port}/p/numbers_api.php").commit()
    private fun rec(t: Long) = """{"timestamp":$t,"name":"C$t","type":2,"question":"Q","quiz":"1, 2","answer":"3","explanation":"E"}"""
    // Each attempt is stored in its own transaction with moves 1 and answer "3".
    private fun store(vararg t: Long) = Realm.getDefaultInstance().run { t.forEach { beginTransaction(); copyToRealm(Attempt(it, "C$it", 1, Profile("1", "Q", "1, 2", "3", "E"))); commitTransaction() } }
    private fun stored() = Realm.getDefaultInstance().where(Attempt::class.java).findAllSorted("timestamp", Sort.DESCENDING)

    // Runs the service started by the last startSync. It drains the IntentService's private worker
    // looper and then the main looper, so the work and its broadcast both finish. It returns the
    // status of the last broadcast sent during the call, or null when there is none or it has no
    // status.
    private fun sync(): String? {
        val n = shadowOf(app).broadcastIntents.size
        val s = Robolectric.buildService(SyncIntentService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        shadowOf(IntentService::class.java.getDeclaredField("mServiceLooper").apply { isAccessible = true }.get(s) as Looper).idle()
        main.idle()
        return shadowOf(app).broadcastIntents.drop(n).lastOrNull()?.getStringExtra("status")
    }
    private fun run() = SyncIntentService.startSync(app).let { sync() }
    private fun open() = Robolectric.buildActivity(ChallengesActivity::class.java).setup()
    private val ChallengesActivity.list get() = requireViewById<ListView>(R.id.listView)
    // Each row is its title, plus "+" when its check box is ticked.
    private fun rows(a: ChallengesActivity) = a.list.let { l ->
        (0 until l.count).map {
            val v = l.adapter.getView(it, null, l)
            "${v.requireViewById<TextView>(R.id.title).text}" + if (v.requireViewById<CheckBox>(R.id.check_box).isChecked) "+" else ""
        }
    }
    // Clicks the row at position p and returns the intent it started.
    private fun click(a: ChallengesActivity, p: Int): Intent {
        a.list.performItemClick(a.list.adapter.getView(p, null, a.list), p, p.toLong())
        return shadowOf(app).nextStartedActivity
    }
    // Calls the swipe listener directly, as a pull-down would, and checks that the spinner turns
    // on.
    private fun refresh(sw: SwipeRefreshLayout) {
        (androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(sw) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertTrue(sw.isRefreshing)
    }

    // The splash opens the list after 2 seconds. The list starts with the developer row, then
    // stored challenges newest first: 9, 7, 5.
    @Test fun splashOpensChallengesWithPlaceholderThenNewestFirst() {
        store(5, 9, 7)
        Robolectric.buildActivity(SplashScreen::class.java, Intent().putExtra("screen", "challenges")).setup()
        main.idleFor(Duration.ofSeconds(2))
        val i = shadowOf(app).nextStartedActivity
        assertEquals(ChallengesActivity::class.java.name, i.component!!.className)
        assertEquals(listOf(dev, "C9", "C7", "C5"), rows(Robolectric.buildActivity(ChallengesActivity::class.java, i).setup().get()))
    }

    // Opening starts a sync with the spinner on. Success sends no status, and the spinner stops on
    // success, on EMPTY and on ERROR alike. A stopped server gives ERROR and a toast. After
    // destroy, no receiver is left for the "sync" action.
    @Test fun syncOnOpenAndRefreshAddsChallengesAndEndsSpinnerOnEmptyAndError() {
        serve(rec(1), rec(2))
        val c = open()
        val a = c.get()
        val sw = a.requireViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        assertTrue(sw.isRefreshing)
        assertNull(sync())
        assertEquals(listOf(dev, "C2", "C1"), rows(a))
        assertFalse(sw.isRefreshing)
        write(rec(1), rec(2), rec(3))
        refresh(sw)
        assertNull(sync())
        assertEquals(listOf("C1", "C2", "C3"), rows(a).drop(1).sorted())
        assertFalse(sw.isRefreshing)
        refresh(sw)
        assertEquals("EMPTY", sync())
        assertFalse(sw.isRefreshing)
        server!!.stop(0); server = null
        refresh(sw)
        assertEquals("ERROR", sync())
        assertFalse(sw.isRefreshing)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not load new content"))
        c.pause().stop().destroy()
        assertTrue(shadowOf(app).getReceiversForIntent(Intent("sync")).isEmpty())
    }

    // Row 0, the developer question, opens AboutActivity.
    @Test fun firstRowOpensAbout() =
        assertEquals(AboutActivity::class.java.name, click(open().get(), 0).component!!.className)

    // Position 2 is C5, after the developer row and C9. A wrong 4 toasts a fail quote with no
    // dialog. A right 3 opens the congratulations dialog, and the list shows C5 ticked on return.
    @Test fun challengeAnsweredWrongThenRightIsTickedInList() {
        store(5, 9)
        val c = open()
        val i = click(c.get(), 2)
        assertEquals(GameActivity::class.java.name, i.component!!.className)
        c.pause().stop()
        val g = Robolectric.buildActivity(GameActivity::class.java, i).setup()
        val ga = g.get()
        assertEquals("C5", ga.requireViewById<TextView>(R.id.challenge_name).text.toString())
        val ans = ga.requireViewById<EditText>(R.id.answer_input)
        ans.setText("4"); ga.requireViewById<android.view.View>(R.id.submit_button).performClick()
        assertTrue(ShadowToast.getTextOfLatestToast() in app.resources.getStringArray(R.array.fail_quotes))
        assertNull(ShadowDialog.getLatestDialog())
        ans.setText("3"); ga.requireViewById<android.view.View>(R.id.submit_button).performClick()
        val d = ShadowDialog.getLatestDialog() as LetterDialog
        assertTrue(d.isShowing)
        assertEquals(app.getString(R.string.congratulations_msg), d.descriptionView.text.toString())
        d.okButton.performClick()
        g.pause().stop().destroy(); c.restart().start().resume(); main.idle()
        assertEquals(listOf(dev, "C9", "C5+"), rows(c.get()))
    }

    // A push without a notification title or body posts nothing. One with both posts a single
    // notification that opens ChallengesActivity.
    @Test fun pushWithNotificationPayloadPostsNotificationOpeningChallenges() {
        val nm = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun push(vararg kv: String) = Robolectric.buildService(SeriesFirebaseMessagingService::class.java,
            Intent().apply { kv.toList().chunked(2).forEach { putExtra(it[0], it[1]) } }).create().startCommand(0, 1)
        push("from", "x")
        assertEquals(0, nm.size())
        push("gcm.notification.title", "New", "gcm.notification.body", "Try it")
        val n = nm.allNotifications.single()
        assertEquals("New Try it", "${n.extras.getCharSequence(Notification.EXTRA_TITLE)} ${n.extras.getCharSequence(Notification.EXTRA_TEXT)}")
        assertEquals(ChallengesActivity::class.java.name, shadowOf(n.contentIntent).savedIntent.component!!.className)
    }

    // Shows how a record is stored. Type becomes moves and the profile's first name, question
    // becomes the last name, quiz the email, answer the photo URL and explanation the token.
    @Test fun syncStoresRecordsSkipsKnownOnesAndFailsOnCutBodyAndHttpError() {
        serve(rec(1))
        assertNull(run())
        with(stored().single()) {
            assertEquals("1 C1 2 2 Q 1, 2 3 E", "$timestamp $name $moves ${profile.firstName} ${profile.lastName} ${profile.email} ${profile.photoUrl} ${profile.token}")
        }
        // The same record again is already known, so the sync reports EMPTY.
        assertEquals("EMPTY", run())
        // Sixty records make a body of over 5000 bytes, and that sync ends in ERROR.
        write(*(2L..61).map { rec(it) }.toTypedArray())
        assertTrue(recs.length() > 5000)
        assertEquals("ERROR", run())
        recs.writeText("oops")
        assertEquals("ERROR", run())
        // Neither failed sync stored anything, so only record 1 remains.
        assertEquals(1, stored().size)
    }

    // Captures the request URI from a server that always returns an empty array. The timestamp
    // parameter is 0 with nothing stored and 9, the newest stored, after storing 5, 9 and 7. paid
    // is 0 both times.
    @Test fun syncUrlHasKeyTypeLastTimestampAndPaid() {
        var q = ""
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { q = "${it.requestURI}"; it.sendResponseHeaders(200, 2); it.responseBody.use { o -> o.write("[]".toByteArray()) } }
            start()
        }
        url()
        val u = "/p/numbers_api.php?key=YOUR_API_KEY&question_type=question_a&timestamp="
        assertEquals("EMPTY", run())
        assertEquals(u + "0&paid=0", q)
        store(5, 9, 7)
        run()
        assertEquals(u + "9&paid=0", q)
    }
}

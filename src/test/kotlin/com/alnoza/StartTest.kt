/*
 * Checks the launcher activity. It must start nothing and keep running for 1999 ms, then finish at
 * 2000 ms and start the next screen: MainActivity by default, or ChallengesActivity when the
 * intent's "screen" extra is "challenges". A MainActivity started this way must log its screen
 * view.
 */
package com.alnoza

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import com.alnoza.library.activities.ChallengesActivity
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule(order = 0) val fresh = Fresh()

    private fun start(extra: String?): Intent {
        val app = getApplicationContext<android.app.Application>()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        if (extra != null) intent.putExtra("screen", extra)
        // The class comes from the manifest's launch intent, so the test does not name the
        // launcher activity itself.
        val splash = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).create().get()
        // 1999 ms followed by 1 ms pins the hand-over to exactly 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999))
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(splash.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue(splash.isFinishing)
        return shadowOf(app).nextStartedActivity
    }

    @Test fun splashHandsOverToMainActivity() {
        val next = start(null)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, next).setup()
        assertTrue(com.crashlytics.android.answers.Answers.EVENTS.contains("custom screen_view {screen=Main}"))
    }

    @Test fun challengesExtraOpensChallenges() =
        assertEquals(ChallengesActivity::class.java.name, start("challenges").component!!.className)
}

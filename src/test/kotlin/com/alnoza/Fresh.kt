/*
 * A JUnit rule that runs before each test. It uses reflection to null the static instance fields
 * of GameStateStore and GameDatabase and to point the database path at the current application's
 * database directory. It also empties the level, sign-in, achievement, score, analytics-event and
 * messaging-topic state, so no test sees another's.
 */
package com.alnoza

import androidx.test.core.app.ApplicationProvider
import com.alnoza.library.managers.GameDatabase
import com.alnoza.library.managers.GameStateStore
import com.alnoza.library.managers.LevelManager
import com.google.android.gms.games.PlayGamesSdk
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.rules.ExternalResource

/**
 * Resets the app's static singletons and the stand-ins' kept state, which outlive Robolectric's
 * application of one test. Use it as the first rule: `@get:Rule(order = 0) val fresh = Fresh()`.
 */
class Fresh : ExternalResource() {
    override fun before() {
        // Writes a static field by name after making it accessible; the null receiver works only
        // because the field is static.
        fun set(cls: Class<*>, field: String, value: Any?) =
            cls.getDeclaredField(field).apply { isAccessible = true }.set(null, value)
        set(GameStateStore::class.java, "instance", null)
        set(GameDatabase::class.java, "instance", null)
        set(GameDatabase::class.java, "databasePath",
            ApplicationProvider.getApplicationContext<android.content.Context>().getDatabasePath("database").parent + "/")
        LevelManager.getInstance().level = 0
        PlayGamesSdk.signedIn = false
        PlayGamesSdk.unlocked.clear()
        PlayGamesSdk.revealed.clear()
        PlayGamesSdk.scores.clear()
        com.crashlytics.android.answers.Answers.EVENTS.clear()
        FirebaseMessaging.getInstance().topics.clear()
    }
}

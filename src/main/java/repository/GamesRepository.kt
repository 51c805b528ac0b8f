/*
 * Injected as a singleton that holds only PreferencesManager. Each call gets its Play Games client
 * from the activity passed in, so the repository keeps no client between calls. Achievements are
 * worked out from saved_level alone.
 */
package repository

import android.app.Activity
import com.alnoza.R
import com.alnoza.utils.PreferencesManager
import com.google.android.gms.games.PlayGames
import javax.inject.Inject
import javax.inject.Singleton

/** The app's one gateway to Play Games. */
@Singleton
class GamesRepository @Inject constructor(private val preferencesManager: PreferencesManager) {
    fun signIn(activity: Activity): Boolean = PlayGames.getGamesSignInClient(activity).signIn()

    /** Unlocks each level achievement that the saved level has reached; nothing when signed out. */
    fun calculateAchievements(activity: Activity) {
        if (!PlayGames.getGamesSignInClient(activity).isAuthenticated()) return
        // A missing level reads as 0.
        val saved = preferencesManager.sharedPreferences.getInt("saved_level", 0)
        // Threshold i of the array belongs to achievement i of the list below. With thresholds 5,
        // 15 and 25, a saved level of 16 unlocks the first two. Each call asks again for every
        // achievement whose threshold has been reached.
        val levels = activity.resources.getIntArray(R.array.achievement_levels)
        val client = PlayGames.getAchievementsClient(activity)
        listOf(R.string.achievement_level_5, R.string.achievement_level_15, R.string.achievement_level_25)
            .forEachIndexed { i, id -> if (saved >= levels[i]) client.unlock(activity.getString(id)) }
    }

    fun showAchievements(activity: Activity) =
        activity.startActivityForResult(PlayGames.getAchievementsClient(activity).achievementsIntent, 9003)

    fun showLeaderboards(activity: Activity) =
        activity.startActivityForResult(PlayGames.getLeaderboardsClient(activity).allLeaderboardsIntent, 9004)
}

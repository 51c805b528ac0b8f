/*
 * Side effects for screens. TrackScreenView keeps a ScreenAnalyticsObserver on a lifecycle for
 * exactly as long as the call stays composed. ScreenSetup forces portrait orientation on the host
 * activity.
 */
package tracking

import analytics.AnalyticsLogger
import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.LifecycleOwner
import com.alnoza.utils.ScreenAnalyticsObserver

/** Logs the screen on each ON_START of the owner while in composition. */
@Composable
fun TrackScreenView(owner: LifecycleOwner, analytics: AnalyticsLogger, screenName: String) {
    // Keyed on the owner only. A new owner removes the old observer and adds a new one, but a new
    // screenName or logger with the same owner keeps the first observer.
    DisposableEffect(owner) {
        val observer = ScreenAnalyticsObserver(analytics, screenName)
        owner.lifecycle.addObserver(observer)
        onDispose { owner.lifecycle.removeObserver(observer) }
    }
}

/** Fixes the hosting activity to portrait. */
@Composable
fun ScreenSetup() {
    // Needs an Activity as the composition context; any other context fails the cast.
    val activity = LocalContext.current as Activity
    LaunchedEffect(activity) { activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT }
}

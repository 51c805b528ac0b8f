/*
 * Gives Hilt an injectable AnalyticsLogger that sends each screen name to Answers. Every call
 * builds a new event, and nothing is kept between calls.
 */
package analytics

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import javax.inject.Inject

/** Logs a screen view as a custom Answers event. */
class Analytics @Inject constructor() : AnalyticsLogger {
    override fun logScreen(screenName: String) = Answers.getInstance().logCustom(CustomEvent("screen_view").putCustomAttribute("screen", screenName))
}

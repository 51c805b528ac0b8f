package analytics

import com.a.a.a.a
import com.a.a.a.k
import javax.inject.Inject

/** Logs a screen view as a custom Answers event. */
class Analytics @Inject constructor() : AnalyticsLogger {
    override fun logScreen(screenName: String) = a.c().a(k("screen_view").a("screen", screenName))
}

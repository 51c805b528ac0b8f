/*
 * The screen-logging contract that ScreenAnalyticsObserver calls and Analytics implements.
 */
package analytics

interface AnalyticsLogger {
    fun logScreen(screenName: String)
}

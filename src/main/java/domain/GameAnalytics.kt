/*
 * Reports a finished level to Answers as a level-end event, with the name built from the number
 * and the success flag. Level 3 becomes "Level 3".
 */
package domain

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.LevelEndEvent
import javax.inject.Inject

class GameAnalytics @Inject constructor() {
    fun levelEnd(level: Int, success: Boolean) = Answers.getInstance().logLevelEnd(LevelEndEvent().putLevelName("Level $level").putSuccess(success))
}

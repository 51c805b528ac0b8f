/*
 * The constructor loads a series for the saved level, and load can later replace it. Both numbers
 * and level are overwritten on every load. They are JvmField so Java code reads them as plain
 * fields.
 */
package domain

import com.alnoza.library.managers.LevelManager
import com.alnoza.utils.PreferencesManager
import javax.inject.Inject
import kotlin.math.max

/** One level's series from the old level questions: five shown numbers, then the answer. */
class NumberSeries @Inject constructor(preferencesManager: PreferencesManager) {
    @JvmField var numbers: List<Int> = emptyList()
    @JvmField var level: Int = 0

    init {
        // A missing saved_level reads as 0 and is raised to 1, so level 1 loads.
        load(max(preferencesManager.sharedPreferences.getInt("saved_level", 0), 1))
    }

    fun load(level: Int) {
        val manager = LevelManager.getInstance()
        manager.level = level
        manager.selectQuestion()
        val question = manager.currentQuestion
        // "10, 30, 50, 70, 90, ..." and "110" give [10, 30, 50, 70, 90, 110].
        numbers = question.lastName.split(",").mapNotNull { it.trim().toIntOrNull() } + question.photoUrl.trim().toInt()
        this.level = level
    }
}

package domain

import com.a.a.a.a
import com.a.a.a.p
import javax.inject.Inject

class GameAnalytics @Inject constructor() {
    fun levelEnd(level: Int, success: Boolean) = a.c().a(p().a("Level $level").a(success))
}

/*
 * One Spacing is supplied through a static composition local. Screens read LocalSpacing.current
 * and get these defaults unless a provider overrides them higher up.
 */
package theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** spacing2: padding, spacing3: gap, spacing7: menu button width. */
class Spacing(val spacing2: Dp = 8.dp, val spacing3: Dp = 16.dp, val spacing7: Dp = 220.dp)

val LocalSpacing = staticCompositionLocalOf { Spacing() }

/*
 * Opens the private preferences file named "preferences". Every instance, whether injected or
 * built from a composable's context, reads and writes the same file.
 */
package com.alnoza.utils

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** The preferences file of the newer code; holds saved_level. */
class PreferencesManager @Inject constructor(@ApplicationContext context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
}

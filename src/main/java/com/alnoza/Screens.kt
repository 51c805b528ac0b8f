/*
 * Compose screens, each ending in a Back button that calls the caller's onBack. The three classic
 * modes share ClassicGame. ClassicGame starts a GameViewModel once at a given start position and
 * then only renders its state flows and forwards input to it. QuizUI and NumberSeries both go
 * through the shared LevelManager singleton, and both take the level from saved_level in
 * PreferencesManager. SettingsScreen writes the notification flag straight into GameStateStore's
 * preferences and then subscribes or unsubscribes through MainActivity. PrivacyPolicyUI is a
 * scrolling text.
 */
package com.alnoza

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import com.alnoza.game.GameViewModel
import com.alnoza.library.managers.GameStateStore
import com.alnoza.library.managers.LevelManager
import com.alnoza.utils.PreferencesManager
import kotlin.math.max
import theme.LocalSpacing

/**
 * Shared by every screen here, so the back label comes from one string resource.
 */
@Composable
private fun Back(onBack: () -> Unit) = Button(onClick = onBack) { Text(stringResource(R.string.back)) }

@Composable
fun ClassicMode(onBack: () -> Unit) = ClassicGame(1, onBack)

@Composable
fun ClassicMode3(onBack: () -> Unit) = ClassicGame(3, onBack)

@Composable
fun ClassicMode4(onBack: () -> Unit) = ClassicGame(4, onBack)

/** The classic game; a later start position shows more of each series. */
@Composable
private fun ClassicGame(start: Int, onBack: () -> Unit) {
    // hiltViewModel returns the ViewModel of the current ViewModelStoreOwner. The game state
    // therefore survives recomposition, and startAt is the only place the start position reaches
    // it.
    val vm: GameViewModel = hiltViewModel()
    // Once per screen, not again when the activity is recreated.
    rememberSaveable { vm.startAt(start); true }
    // Each flow is collected into Compose state, so any change in the view model recomposes this
    // column. The casts give the format strings plain Int, String and Boolean values.
    val level = vm.level.collectAsState().value as Int
    val score = vm.score.collectAsState().value as Int
    val lives = vm.lives.collectAsState().value as Int
    val index = vm.currentIndex.collectAsState().value as Int
    val input = vm.inputText.collectAsState().value as String
    val answerVisible = vm.answerVisible.collectAsState().value as Boolean
    val gameOver = vm.gameOver.collectAsState().value as Boolean
    val current = vm.currentNumber.collectAsState().value
    Column(Modifier.padding(LocalSpacing.current.spacing2)) {
        Text(stringResource(R.string.level_format, level))
        Text(stringResource(R.string.score_format, score))
        Text(stringResource(R.string.lives_format, lives))
        // Shows the first index + 1 numbers, then a question mark. With numbers [10, 30, 50, 70,
        // 90, 110] and index 2, the line reads "10, 30, 50, ?".
        Text(vm.series.numbers.take(index + 1).joinToString(", ") + ", ?")
        // Every edit goes through vm.onInput and comes back through inputText. The field is
        // disabled once gameOver is true.
        TextField(
            value = input,
            onValueChange = vm::onInput,
            enabled = !gameOver,
            label = { Text(stringResource(R.string.next_number)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
        // Check is disabled after game over, but Show answer below stays enabled.
        Button(onClick = vm::checkAnswer, enabled = !gameOver) { Text(stringResource(R.string.check)) }
        Button(onClick = vm::showAnswer) { Text(stringResource(R.string.show_answer)) }
        // The current number is shown only while answerVisible is true.
        if (answerVisible) Text(stringResource(R.string.answer) + ": " + current)
        if (gameOver) Text(stringResource(R.string.game_over))
        Back(onBack)
    }
}

/** One question of the saved level from the old level questions. */
@Composable
fun QuizUI(onBack: () -> Unit) {
    val context = LocalContext.current
    // The question is picked once, when this screen enters composition. Because LevelManager is a
    // singleton, setting its level here also changes it for every other caller.
    val question = remember {
        val manager = LevelManager.getInstance()
        // A missing saved_level reads as 0 and is raised to 1. A saved 4 stays 4.
        manager.level = max(PreferencesManager(context).sharedPreferences.getInt("saved_level", 0), 1)
        manager.selectQuestion()
        manager.currentQuestion
    }
    var answer by remember { mutableStateOf("") }
    // Null means not checked yet and hides the verdict line. A Boolean records the last check.
    var right by remember { mutableStateOf<Boolean?>(null) }
    Column(Modifier.padding(LocalSpacing.current.spacing2)) {
        Text(question.firstName)
        Text(question.lastName)
        TextField(answer, { answer = it }, label = { Text(stringResource(R.string.answer)) })
        // Both sides are trimmed, and the comparison is then an exact string match. So " 12 "
        // matches "12", but "012" does not.
        Button(onClick = { right = answer.trim() == question.photoUrl.trim() }) { Text(stringResource(R.string.check)) }
        // The verdict is followed by question.token, shown for right and wrong answers alike.
        right?.let { Text(stringResource(if (it) R.string.right_answer else R.string.wrong_answer) + " " + question.token) }
        Back(onBack)
    }
}

@Composable
fun SettingsScreen(onBack: () -> Unit) {
    // This is the same singleton whose preferences SettingsScreen writes below.
    val store = GameStateStore.getInstance()
    // The flag is read once. After that, the local state drives the switch, so it flips without
    // waiting for the preference to be read again.
    var on by remember { mutableStateOf(store.shouldReceiveChallengeNotifications()) }
    Column(Modifier.padding(LocalSpacing.current.spacing2)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.challenge_notifications))
            // The order is: update the switch, commit the flag synchronously under
            // should_receive_challenge_notifications, then change the subscription to match.
            Switch(checked = on, onCheckedChange = {
                on = it
                store.preferences.edit().putBoolean("should_receive_challenge_notifications", it).commit()
                if (it) MainActivity.subscribeNotifications() else MainActivity.unsubscribeNotifications()
            })
        }
        Back(onBack)
    }
}

@Composable
fun PrivacyPolicyUI(onBack: () -> Unit) {
    // Padding comes before verticalScroll, so the margin stays fixed around the scrolling area.
    Column(Modifier.padding(LocalSpacing.current.spacing2).verticalScroll(rememberScrollState())) {
        Text(stringResource(R.string.privacy_policy))
        Back(onBack)
    }
}

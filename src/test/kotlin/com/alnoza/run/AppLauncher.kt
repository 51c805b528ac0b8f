/*
 * Runs the app headless under Robolectric, driven by system properties, and keeps a stack of
 * activity controllers that mirrors the back stack. launch() stores sync_url, builds the start
 * intent with its extras and starts it, then performs each click step in order. After every start
 * and step, follow() advances the main looper and runs started services. It then reports the top
 * screen, pushes the next activity or pops a finishing one. The counters step, toasts and logs
 * persist across reports, so each report prints only what is new and the screenshots are numbered
 * in order.
 */
package com.alnoza.run

import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import com.alnoza.library.managers.GameStateStore
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * Starts the app in its host, Robolectric, as a launcher would: the manifest's launcher activity
 * (or -Dactivity=class, an activity or a service) with -Dextras=key=value,..., runs the activities
 * and services it starts, prints the texts each screen and its showing dialog show (a checkable
 * view as [x] or [ ]), the toasts and notifications, and writes a PNG of each. -Dclicks=... takes
 * steps in turn: a text (of the dialog, the screen or a notification) clicks it, #name clicks the
 * view with id R.id.name, =text types into the field on screen, < presses Back; a control that is
 * not enabled is not clicked. It also prints the screens opened outside the app and the log lines
 * at INFO and above. -Dsync_url=... points the challenge sync at a server. Not a test: run it with
 * mvn -q test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class AppLauncher {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val notifications = app.getSystemService(NotificationManager::class.java)!!
    /**
     * Controllers in start order; the last one is the screen on top.
     */
    private val stack = ArrayList<ActivityController<Activity>>()
    /**
     * Numbers the screenshots; toasts and logs hold how many were already printed.
     */
    private var step = 0
    private var toasts = 0
    private var logs = 0

    @Test
    fun launch() {
        // A missing or blank property leaves any stored sync_url as it is.
        System.getProperty("sync_url", "").takeIf { it.isNotBlank() }?.let {
            GameStateStore.getInstance().preferences.edit().putString("sync_url", it).commit()
        }
        // setClassName targets a class in this app; with no property, the manifest's launch intent
        // is used.
        val intent = System.getProperty("activity", "").takeIf { it.isNotBlank() }
            ?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Each extra splits at its first '=', so "a=b=c" gives key "a" and value "b=c"; items
        // without '=' are dropped, and every value is a string.
        for (extra in System.getProperty("extras", "").split(',').filter { it.contains('=') }) {
            intent.putExtra(extra.substringBefore('='), extra.substringAfter('='))
        }
        start(intent)
        for (label in System.getProperty("clicks", "").split(',').filter { it.isNotBlank() }) {
            println("[run-app] click '$label'")
            when {
                // Back goes to the showing dialog if there is one, otherwise to the top activity;
                // follow() then pops the activity if it finished.
                label == "<" -> dialog()?.onBackPressed() ?: stack.last().get().onBackPressed()
                label.startsWith("=") -> type(label.substring(1))
                // #name resolves to an id and clicks the first view with that id; first throws
                // when none has it, and a disabled view is skipped.
                label.startsWith("#") -> app.resources.getIdentifier(label.substring(1), "id", app.packageName)
                    .let { id -> screen().first { it.id == id } }.takeIf { enabled(label, it.isEnabled) }?.performClick()
                else -> click(label)
            }
            follow()
        }
    }

    private fun start(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        if (Service::class.java.isAssignableFrom(cls)) app.startService(intent)
        else {
            println("[run-app] start ${cls.name}")
            // setup() takes the activity through create, start, resume and visible before it joins
            // the stack.
            stack += Robolectric.buildActivity(cls, intent).setup()
        }
        follow()
    }

    /**
     * Lets the screen settle, runs the services it started, reports it, then opens what it started;
     * a screen that finished leaves and the one below comes back.
     */
    private fun follow() {
        // Thirty 100 ms steps advance 3 s of looper time, so delayed posts on the main thread get
        // to run.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        while (true) {
            val service = shadowOf(app).nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(service.component!!.className) as Class<Service>
            println("[run-app] service ${cls.name}")
            // A service gets create and then onStartCommand with flags 0 and startId 1; the real
            // 1500 ms sleep gives its background threads time before the looper runs again.
            Robolectric.buildService(cls, service).create().startCommand(0, 1)
            Thread.sleep(1500)
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        }
        val started = shadowOf(app).nextStartedActivity
        // A started intent with no component targets another app; it is only printed, never
        // followed.
        if (started != null && started.component == null) println("[run-app] opens ${started.action} outside the app")
        val next = started?.takeIf { it.component != null }
        val top = stack.lastOrNull()
        val closing = top?.get()?.isFinishing == true
        // A screen that is finishing with nothing new started is not reported, since it is
        // leaving.
        if (!closing || next != null) report()
        // The top screen pauses and stops when covered or leaving; a finishing one is also
        // destroyed and removed, and with nothing new the screen below restarts, resumes and is
        // followed in turn, repeating while screens keep finishing.
        if (top != null && (closing || next != null)) top.pause().stop()
        if (closing) stack.removeLast().destroy()
        if (next != null) start(next)
        else if (closing) stack.lastOrNull()?.let { it.restart().resume(); follow() }
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The views of the showing dialog first, then those of the screen. */
    private fun screen(): List<View> =
        listOfNotNull(dialog()?.window?.decorView, stack.lastOrNull()?.get()?.window?.decorView).flatMap { views(it) }

    private fun type(text: String) {
        // A native EditText wins; otherwise the first Compose node with a SetText action receives
        // the text, and first throws when there is none.
        val field = screen().firstOrNull { it is EditText } as EditText?
        if (field != null) field.setText(text)
        else nodes().first { it.config.contains(SemanticsActions.SetText) }
            .config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    private fun click(label: String) {
        // A shown TextView with exactly that text is preferred over a Compose node; when neither
        // matches, the label must be an active notification's title, or first throws.
        val view = screen().firstOrNull { it is TextView && it.isShown && it.text.toString() == label }
        val node = nodes().firstOrNull { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true &&
                n.config.contains(SemanticsActions.OnClick)
        }
        if (view == null && node != null) {
            if (enabled(label, !node.config.contains(SemanticsProperties.Disabled))) node.config[SemanticsActions.OnClick].action?.invoke()
        } else if (view != null) {
            if (!enabled(label, view.isEnabled)) return
            var list = view.parent
            // Inside a list, the tap is sent as an item click at the view's position, so the
            // list's item listener runs instead of performClick.
            while (list != null && list !is AbsListView) list = list.parent
            if (list is AbsListView) list.getPositionForView(view).let { list.performItemClick(view, it, it.toLong()) }
            else view.performClick()
        } else {
            // A tap on a notification sends its content intent; auto-cancel takes it away.
            val posted = notifications.activeNotifications.first { title(it.notification) == label }
            posted.notification.contentIntent.send()
            if (posted.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notifications.cancel(posted.tag, posted.id)
        }
    }

    /** As on a phone, a tap on a control that is not enabled does nothing. */
    private fun enabled(label: String, enabled: Boolean) = enabled.also { if (!it) println("[run-app] '$label' is not enabled") }

    private fun title(n: Notification) = n.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()

    /** The Compose semantics nodes among the given views: by default, of the showing dialog, then of the screen. */
    private fun nodes(views: List<View> = screen()) =
        views.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun views(v: View): List<View> =
        listOf(v) + (if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList())

    private fun report() {
        stack.lastOrNull()?.get()?.let { report(it.javaClass.simpleName, it.window.decorView) }
        dialog()?.let { report("dialog", it.window!!.decorView) }
        if (ShadowToast.shownToastCount() > toasts) println("[run-app] toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
        // As adb logcat would show them: the log lines at INFO and above since the last report.
        val lines = ShadowLog.getLogs()
        // Only entries added since the last report are printed, at INFO and above.
        lines.drop(logs).filter { it.type >= Log.INFO }.forEach { println("[run-app] log ${it.tag}: ${it.msg}") }
        logs = lines.size
        for (posted in notifications.activeNotifications) {
            val n = posted.notification
            println("[run-app] notification: ${title(n)}: ${n.extras.getCharSequence(Notification.EXTRA_TEXT)}" +
                " -> ${shadowOf(n.contentIntent).savedIntent.component?.shortClassName}")
        }
    }

    private fun report(name: String, root: View) {
        val all = views(root)
        // Each shown checkable or non-empty TextView becomes e.g. "[x] text" or "[ ] text"; the
        // Compose texts follow.
        val texts = all.filter { it.isShown && (it is Checkable || it is TextView && it.text.isNotEmpty()) }.map {
            listOfNotNull((it as? Checkable)?.let { c -> if (c.isChecked) "[x]" else "[ ]" },
                (it as? TextView)?.text?.takeIf { t -> t.isNotEmpty() }).joinToString(" ")
        } + nodes(all).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }
        println("[run-app] $name shows: $texts")
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // ++step numbers the file, e.g. the first report of MainActivity writes
        // "1-MainActivity.png" under target/run-app, relative to the working directory.
        val out = File("target/run-app").apply { mkdirs() }.resolve("${++step}-$name.png")
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[run-app] screenshot: ${out.absolutePath}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Robolectric's native graphics, which draws the PNG, ships a Linux library for x86_64 only.
            val native = System.getProperty("os.arch") in setOf("amd64", "x86_64")
            System.setProperty("robolectric.graphicsMode", if (native) "NATIVE" else "LEGACY")
            // Running the class through JUnitCore lets Robolectric's runner set up the app; any
            // failure is printed and makes the exit code 1.
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { System.err.println("[run-app] FAILED: ${it.trace}") }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

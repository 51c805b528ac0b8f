package com.alnoza.run

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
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
import org.robolectric.annotation.Config

/**
 * Starts the app in its host, Robolectric, as a launcher would: the manifest's launcher activity
 * (or -Dactivity=class) with -Dextras=key=value,..., runs the activities and services it starts,
 * prints the texts each screen shows and writes a PNG of it. -Dclicks=text,... clicks texts in
 * turn; -Dsync_url=... points the challenge sync at a server. Not a test: run it with
 * mvn -q test-compile exec:exec@run-app
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp")
class AppLauncher {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    private var step = 0

    @Test
    fun launch() {
        System.getProperty("sync_url", "").takeIf { it.isNotBlank() }?.let {
            GameStateStore.getInstance().preferences.edit().putString("sync_url", it).commit()
        }
        val intent = System.getProperty("activity", "").takeIf { it.isNotBlank() }
            ?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        for (extra in System.getProperty("extras", "").split(',').filter { it.contains('=') }) {
            intent.putExtra(extra.substringBefore('='), extra.substringAfter('='))
        }
        var activity = start(intent)
        for (label in System.getProperty("clicks", "").split(',').filter { it.isNotBlank() }) {
            println("[run-app] click '$label'")
            click(activity, label)
            activity = follow(activity)
        }
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        println("[run-app] start ${cls.name}")
        return follow(Robolectric.buildActivity(cls, intent).setup().get())
    }

    /** Lets the screen settle, runs the services it started, reports it, then opens what it started. */
    private fun follow(activity: Activity): Activity {
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        while (true) {
            val service = shadowOf(app).nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(service.component!!.className) as Class<Service>
            println("[run-app] service ${cls.name}")
            Robolectric.buildService(cls, service).create().startCommand(0, 1)
            Thread.sleep(1500)
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        }
        report(activity)
        val next = shadowOf(app).nextStartedActivity ?: shadowOf(activity).nextStartedActivity
        return if (next?.component == null) activity else start(next)
    }

    private fun click(activity: Activity, label: String) {
        val node = roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .firstOrNull { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true &&
                    n.config.contains(SemanticsActions.OnClick)
            }
        if (node != null) node.config[SemanticsActions.OnClick].action?.invoke()
        else {
            val view = views(activity.window.decorView).first { it is TextView && it.text.toString() == label }
            var list = view.parent
            while (list != null && list !is AbsListView) list = list.parent
            if (list is AbsListView) list.getPositionForView(view).let { list.performItemClick(view, it, it.toLong()) }
            else view.performClick()
        }
    }

    private fun roots(v: View): List<RootForTest> =
        views(v).filterIsInstance<RootForTest>()

    private fun views(v: View): List<View> =
        listOf(v) + (if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList())

    private fun report(activity: Activity) {
        val root = activity.window.decorView
        val texts = views(root).filter { it is TextView && it.isShown && it.text.isNotEmpty() }.map { (it as TextView).text.toString() } +
            roots(root).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
                .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList() }
        println("[run-app] ${activity.javaClass.simpleName} shows: $texts")
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File("target/run-app").apply { mkdirs() }.resolve("${++step}-${activity.javaClass.simpleName}.png")
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[run-app] screenshot: ${out.absolutePath}")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Robolectric's native graphics, which draws the PNG, ships a Linux library for x86_64 only.
            val native = System.getProperty("os.arch") in setOf("amd64", "x86_64")
            System.setProperty("robolectric.graphicsMode", if (native) "NATIVE" else "LEGACY")
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { System.err.println("[run-app] FAILED: ${it.trace}") }
            System.exit(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

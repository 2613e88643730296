package com.galbenia.jazzworld.start

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.galbenia.jazzworld.data.network.ApiClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The app's start, as Android does it (tools/start.sh = mvn -Pstart test): the stand-in server
 * starts and the app.base.url setting points the app at it, Robolectric creates the manifest's
 * application, the launcher activity comes up, then each activity that a shown activity starts, up
 * to MAX_SCREENS. Each screen is saved as a PNG in
 * target/screens/ and its texts are printed (View texts, Compose texts and descriptions). System property app.start.intent (may be empty) opens the app on an intent: a
 * deep link URI (ACTION_VIEW with that data on the launcher) or an activity class name. The app's
 * own start fails when the launcher hands over to no screen (.ci/run runs it after the tests).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val baseUrl = StubServer.start()
        System.setProperty(ApiClient.BASE_URL_PROPERTY, baseUrl)
        println("app.start: stand-in server at $baseUrl")
        var intent: Intent? = firstIntent()
        val shown = ArrayList<String>()
        while (intent != null && shown.size < MAX_SCREENS) {
            if (intent.component == null) {
                println("app.start: the screen asked for ${intent.action} (no screen of the app)")
                break
            }
            if (!inBuild(intent)) {
                println("app.start: next screen ${intent.component?.className} is not in the build yet")
                break
            }
            val activity = show(intent)
            val name = "%02d-%s".format(shown.size + 1, activity.javaClass.simpleName)
            screenshot(activity, name)
            shown.add(activity.javaClass.name)
            println("app.start: screen ${shown.size}: ${activity.javaClass.name} -> target/screens/$name.png")
            println("app.start: screen ${shown.size} shows: ${texts(activity.window.decorView).joinToString(" | ")}")
            intent = shadowOf(activity).nextStartedActivity
        }
        println("app.start: ${shown.size} screen(s) shown")
        // the app's own start (no intent given): the launcher hands over to login or the home
        if (System.getProperty("app.start.intent", "").isBlank() && shown.size < 2) {
            throw AssertionError("the start stopped after ${shown.joinToString()}")
        }
    }

    private fun firstIntent(): Intent {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: throw IllegalStateException("the manifest names no launcher activity")
        val spec = System.getProperty("app.start.intent", "").trim()
        return when {
            spec.isEmpty() -> launcher
            spec.contains(":") -> Intent(Intent.ACTION_VIEW, Uri.parse(spec)).setComponent(launcher.component)
            else -> Intent().setComponent(ComponentName(app.packageName, spec))
        }
    }

    private fun inBuild(intent: Intent): Boolean =
        runCatching { Class.forName(intent.component!!.className) }.isSuccess

    @Suppress("UNCHECKED_CAST")
    private fun show(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // let the screen's posted work run (the splash waits a couple of seconds before it routes)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SETTLE_SECONDS))
        // a screen that recreates itself (the host on its language switch) is shown by its new instance
        if (!activity.isDestroyed) return activity
        return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).lastOrNull { it.javaClass == cls } ?: activity
    }

    private fun screenshot(activity: Activity, name: String) {
        val view: View = activity.window.decorView
        val w = view.width.takeIf { it > 0 } ?: 480
        val h = view.height.takeIf { it > 0 } ?: 800
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The texts a shown view holds: a View's text or description, a Compose screen's texts and descriptions. */
    private fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is RootForTest) view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
                node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        } else listOfNotNull((view as? TextView)?.text?.toString(), view.contentDescription?.toString())
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        return (own + children).filter { it.isNotBlank() }
    }

    companion object {
        const val MAX_SCREENS = 8
        const val SETTLE_SECONDS = 5L
    }
}

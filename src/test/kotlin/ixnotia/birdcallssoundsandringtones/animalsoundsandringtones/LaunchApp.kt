package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones

import android.app.Activity
import app.config.AppConfig
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app the way the home screen does (the manifest's MAIN/LAUNCHER activity, with the
 * manifest's application class), prints the view tree of the splash screen and of the screen the
 * splash moves on to, and saves renderings of both under target/launch/. The stand-in content
 * server runs on this machine meanwhile.
 *
 *   ./run-app.sh   (= ./build.sh -q -Dtest=LaunchApp)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-mdpi")
class LaunchApp {
    @Test
    fun launch() {
        // the content server (stand-in from stubs/) answers on this machine; RetrofitClient points at it
        server.StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertNotNull("no MAIN/LAUNCHER activity in the manifest", intent)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent!!.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // the device reports its network as available to the callbacks the app registered
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        repeat(50) { if (shadowOf(connectivity).networkCallbacks.isEmpty()) Thread.sleep(40) }
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val out = File("target/launch").apply { mkdirs() }
        val report = StringBuilder()

        val splash = show(activity, "Launched ${app.javaClass.simpleName} -> ${cls.simpleName} " +
            "(package ${app.packageName}), the splash screen", File(out, "splash.png"))
        report.append(splash)
        assertTrue(splash.contains("\""))   // some text is on screen

        // the splash counts down 16 s, then moves on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        repeat(50) {
            if (AppConfig.animalsState.value.isEmpty()) Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        report.append(show(activity, "After the splash", File(out, "next-screen.png")))
        val catalogue = "Catalogue loaded from the content server: ${AppConfig.animalsState.value.size} sounds, " +
            "${AppConfig.categoriesState.value.size} categories"
        println(catalogue)
        report.append(catalogue).append('\n')
        File(out, "screens.txt").writeText(report.toString())
        println("Wrote ${File(out, "screens.txt")}, ${File(out, "splash.png")}, ${File(out, "next-screen.png")}")
    }

    private fun show(activity: Activity, title: String, png: File): String {
        val root = activity.window.decorView
        val lines = mutableListOf("$title, ${root.width}x${root.height}px:")
        dump(root, 0, lines)
        render(root, png)
        val text = lines.joinToString("\n") + "\n"
        println(text)
        return text
    }

    private fun render(v: View, file: File) {
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun dump(v: View, depth: Int, lines: MutableList<String>) {
        if (v.visibility != View.VISIBLE) return
        val loc = IntArray(2).also { v.getLocationInWindow(it) }
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }
        if (depth > 0) {
            lines += "  ".repeat(depth - 1) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") +
                " [${loc[0]},${loc[1]} ${v.width}x${v.height}]" + (text?.let { " \"$it\"" } ?: "")
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1, lines)
    }
}

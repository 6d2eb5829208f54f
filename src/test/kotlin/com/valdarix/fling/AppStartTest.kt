package com.valdarix.fling

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import backend.FlingBackendServer
import com.valdarix.fling.di.AppComponent
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Starts the program as Android does: the manifest's Application, then its launcher activity (and
 * the activity that one hands on to, e.g. onboarding for a new user), with the backend stand-in of
 * stubs/ running. Also the README's start command; it saves a screenshot of the first screen to
 * target/screenshots/start.png (or the path in -Dfling.screenshot).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class AppStartTest {

    @Test
    fun startsFromTheManifest() {
        FlingBackendServer.ensureStarted()
        val app = RuntimeEnvironment.getApplication()
        val component = AppComponent.from(app)
        assertSame(component, AppComponent.from(app))

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertNotNull("the manifest names a launcher activity", launch)
        @Suppress("UNCHECKED_CAST")
        val launcher = Robolectric.buildActivity(
            Class.forName(launch!!.component!!.className) as Class<out Activity>, launch
        ).create()
        // An activity that finishes in onCreate (handing on to another) is not started, as on a device.
        var activity: Activity = launcher.get()
        if (activity.isFinishing) {
            val next = shadowOf(activity).nextStartedActivity
            activity = Robolectric.buildActivity(
                Class.forName(next.component!!.className) as Class<out Activity>, next
            ).setup().get()
        } else {
            launcher.start().postCreate(null).resume().visible()
        }
        ShadowLooper.idleMainLooper()
        screenshot(activity)
    }

    private fun screenshot(activity: Activity) {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File(System.getProperty("fling.screenshot") ?: "target/screenshots/start.png")
        out.parentFile?.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

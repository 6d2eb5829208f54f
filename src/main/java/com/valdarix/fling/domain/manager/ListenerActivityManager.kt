/*
 * Watches the lifecycle of every activity in the process through Application callbacks and
 * publishes states into two StateFlows. One flow holds MainActivity's state, and the other holds
 * the latest state of any activity not classed as the app's own. Updates arrive only between
 * registerLifecycleActivity and unregisterLifecycleActivity. An activity counts as the app's own
 * when its class name is among the activities declared in the app's package info and that name
 * contains one of two package prefixes.
 */
package com.valdarix.fling.domain.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import com.valdarix.fling.BuildConfig
import com.valdarix.fling.MainActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class ListenerActivityManager @Inject constructor(
    @ApplicationContext private val appContext: Context,
) {

    companion object {
        /**
         * Drops the last dotted segment of the application id; for example, "a.b.c" becomes "a.b".
         */
        val prefixPackageName: String
            get() = BuildConfig.APPLICATION_ID.substringBeforeLast(".")

        const val VALDARIX_PREFIX_PACKAGE_NAME = "com.valdarix"
        const val FMPROJECT_PREFIX_PACKAGE_NAME = "com.fmproject"

        /**
         * Uses a substring match anywhere in the name, so "x.com.valdarix.Foo" is also kept.
         */
        fun getOurActivityNames(allActivityNames: List<String>): List<String> =
            allActivityNames.filter {
                it.contains(VALDARIX_PREFIX_PACKAGE_NAME) || it.contains(FMPROJECT_PREFIX_PACKAGE_NAME)
            }
    }

    enum class LifecycleActivity {
        CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }

    /**
     * The cast throws ClassCastException if the injected context is not an Application.
     */
    val app: Application = appContext as Application

    /**
     * Queried from PackageManager once, on first access, which happens at the first lifecycle
     * callback.
     */
    val allAppActivityNames: List<String> by lazy {
        getAllActivities().map { it.name }
    }

    private val _mainActivityLifeCycle = MutableStateFlow<LifecycleActivity?>(null)
    /**
     * Holds the activity weakly so this singleton does not keep it alive; it starts as a pair of
     * nulls.
     */
    private val _thirdPartyActivityLifeCycle =
        MutableStateFlow<Pair<WeakReference<Activity>?, LifecycleActivity?>>(null to null)

    val mainActivityLifeCycle: StateFlow<LifecycleActivity?>
        get() = _mainActivityLifeCycle

    val thirdPartyActivityLifeCycle: StateFlow<Pair<WeakReference<Activity>?, LifecycleActivity?>>
        get() = _thirdPartyActivityLifeCycle

    var activity: Activity? = null

    private val activityLifecycleCallback = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            updateActivityLifecycleFlow(activity, LifecycleActivity.CREATED)
        }

        override fun onActivityStarted(activity: Activity) {
            updateActivityLifecycleFlow(activity, LifecycleActivity.STARTED)
        }

        override fun onActivityResumed(activity: Activity) {
            updateActivityLifecycleFlow(activity, LifecycleActivity.RESUMED)
        }

        override fun onActivityPaused(activity: Activity) {
            updateActivityLifecycleFlow(activity, LifecycleActivity.PAUSED)
        }

        override fun onActivityStopped(activity: Activity) {
            updateActivityLifecycleFlow(activity, LifecycleActivity.STOPPED)
        }

        override fun onActivityDestroyed(activity: Activity) {
            updateActivityLifecycleFlow(activity, LifecycleActivity.DESTROYED)
        }

        // Saving instance state is not published to either flow.
        override fun onActivitySaveInstanceState(p0: Activity, p1: Bundle) {
        }
    }

    fun registerLifecycleActivity() {
        app.registerActivityLifecycleCallbacks(activityLifecycleCallback)
    }

    fun unregisterLifecycleActivity() {
        app.unregisterActivityLifecycleCallbacks(activityLifecycleCallback)
    }


    private fun checkMainActivity(activity: Activity): Boolean {
        return activity is MainActivity
    }

    private fun checkOurActivity(activity: Activity): Boolean {
        // Needs an exact class-name match among the filtered declared names. An activity from a
        // library or outside both prefixes therefore counts as third-party.
        return getOurActivityNames(allAppActivityNames).contains(activity::class.java.name)
    }

    private fun getAllActivities(): List<ActivityInfo> {
        val pm = appContext.packageManager
        // activities declared by this app's own package
        return pm.getPackageInfo(appContext.packageName, PackageManager.GET_ACTIVITIES).activities?.toList().orEmpty()
    }

    private fun updateActivityLifecycleFlow(
        activity: Activity,
        lifecycleStatus: LifecycleActivity
    ) {
        // The two checks are independent, so MainActivity only updates the main flow unless it
        // fails the own-activity check. An identical repeated status is not re-emitted, because
        // StateFlow skips equal values.
        if (checkMainActivity(activity))
            _mainActivityLifeCycle.value = lifecycleStatus

        if (!checkOurActivity(activity))
            // A new WeakReference is created each time and compares by identity, so every call
            // emits, even when the same status repeats.
            _thirdPartyActivityLifeCycle.value = WeakReference(activity) to lifecycleStatus
    }
}

package com.valdarix.fling.ui.home

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import backend.FlingBackendServer
import com.valdarix.fling.R
import com.valdarix.fling.di.AppComponent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Base of the browse tests: the app's component with a signed-in user on the catalogue that the
 * backend and store stand-ins serve, a host activity, and view models made the way screens get them.
 */
abstract class BrowseTest {
    lateinit var c: AppComponent
    lateinit var activity: FragmentActivity

    @Before
    fun setUpApp() {
        c = AppComponent.from(RuntimeEnvironment.getApplication())
        assertTrue(runBlocking { c.authUseCase.createNewAnonymousUserProfile(isPremiumUser = false) })
        c.flingBookRepo.keepDataSynced()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Fling)
    }

    inline fun <reified T : ViewModel> viewModel(args: Bundle? = null): T =
        ViewModelProvider(activity, c.viewModelFactory(activity, args))[T::class.java]

    /** Keeps the LiveData active (as a screen does) and waits for a value that passes [accept]. */
    fun <T> awaitValue(data: LiveData<T>, accept: (T) -> Boolean = { true }): T {
        data.observeForever { }
        waitUntil { data.value?.let(accept) == true }
        return data.value!!
    }

    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
    }

    fun show(fragment: Fragment): Fragment {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            FlingBackendServer.ensureStarted()
        }
    }
}

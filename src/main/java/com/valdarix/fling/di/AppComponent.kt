package com.valdarix.fling.di

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.valdarix.fling.Hilt_App
import javax.inject.Provider

/**
 * Hand-written counterpart of Hilt's generated singleton component (no annotation processor runs).
 * It creates each @Singleton once, from the checked-in Dagger factories and modules, creates the
 * view models from their X_Factory classes, and fills @AndroidEntryPoint classes through their
 * X_MembersInjector. The Hilt_X bases call [inject] and [viewModelFactory].
 */
class AppComponent(val app: Application) {

    // ---- singletons: data ----

    // ---- singletons: user and domain ----

    // ---- singletons: analytics, A/B tests, remote config ----

    // ---- singletons: shared UI ----

    // ---- singletons: ads ----

    // ---- singletons: premium ----

    // ---- singletons: rewards ----

    // ---- singletons: player ----

    // ---- singletons: browse ----

    // ---- singletons: onboarding ----

    // ---- singletons: shortz ----

    // ---- singletons: main ----

    /** View model factories by class; each gets the SavedStateHandle of its owner. */
    private val viewModels: Map<Class<out ViewModel>, (SavedStateHandle) -> ViewModel> by lazy {
        mapOf(
            // ---- view models ----
        )
    }

    /** Fills the @Inject fields of an @AndroidEntryPoint instance. */
    fun inject(target: Any) {
        when (target) {
            // ---- members injectors ----
            else -> Unit
        }
    }

    fun viewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?): ViewModelProvider.Factory =
        object : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                val factory = viewModels[modelClass]
                    ?: throw IllegalArgumentException("No view model factory for ${modelClass.name}")
                @Suppress("UNCHECKED_CAST")
                return factory(handle) as T
            }
        }

    companion object {
        @JvmStatic
        fun from(context: Context): AppComponent =
            (context.applicationContext as Hilt_App).generatedComponent()

        /** A javax.inject.Provider for a value the component holds. */
        @JvmStatic
        fun <T> provider(get: () -> T): Provider<T> = Provider { get() }
    }
}

package com.valdarix.fling

import androidx.media3.datasource.cache.SimpleCache
import dagger.hilt.android.HiltAndroidApp

/** The Application named in the manifest; Hilt_App creates the app's component. */
@HiltAndroidApp
class App : Hilt_App() {
    companion object {
        /** Video cache shared by the players, made in onCreate. */
        lateinit var simpleCache: SimpleCache
    }
}

package com.valdarix.fling

import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import dagger.hilt.android.HiltAndroidApp
import java.io.File

/** The Application named in the manifest; Hilt_App creates the app's component. */
@HiltAndroidApp
class App : Hilt_App() {

    override fun onCreate() {
        super.onCreate()
        simpleCache = SimpleCache(
            File(cacheDir, "video"),
            LeastRecentlyUsedCacheEvictor(VIDEO_CACHE_BYTES),
            StandaloneDatabaseProvider(this)
        )
    }

    companion object {
        private const val VIDEO_CACHE_BYTES = 200L * 1024 * 1024

        /** Video cache shared by the players, made in onCreate. */
        lateinit var simpleCache: SimpleCache
    }
}

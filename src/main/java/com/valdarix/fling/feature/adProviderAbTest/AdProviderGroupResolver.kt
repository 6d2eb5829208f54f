/*
 * Maps a remote-config test parameter to an ad-provider group by looking it up among the configs
 * for the user's age bucket. When nothing matches, it falls back to the default config.
 */
package com.valdarix.fling.feature.adProviderAbTest

import android.content.Context
import com.valdarix.fling.ads.AdsManagerConfig
import com.valdarix.fling.domain.data.AppLocalStorage
import java.util.Date
import java.util.concurrent.TimeUnit

class AdProviderGroupResolver(
    private val context: Context,
    private val appLocalStorage: AppLocalStorage,
) {
    fun resolve(configTestParam: String): AdProviderAbGroup {
        val userGroup = getUserGroup()
        // Keys ending in '*' match any test param with that prefix.
        val group = getAllAdProviderAbGroupConfigs(context, userGroup)
            .asSequence()
            .find { it.key == configTestParam ||
                    (it.key.endsWith('*') && configTestParam.startsWith(it.key.dropLast(1))) }
        // A match keeps the raw param as the group name, even for a wildcard key. For example, key
        // "waterfall_*" with param "waterfall_b" yields the name "waterfall_b". The first matching
        // entry in iteration order wins.
        val result = group?.let {
            AdProviderAbGroup(
                groupName = configTestParam,
                adManagerConfig = it.value,
                forceOverridden = false
            )
        } ?: getDefaultConfig(context).let {
            AdProviderAbGroup(
                groupName = it.first,
                adManagerConfig = it.second,
                forceOverridden = false
            )
        }
        return result
    }

    fun resolveDefault(): Pair<String, AdsManagerConfig> {
        return getDefaultConfig(context)
    }

    /**
     * Buckets users by days since first launch: under 7 days gives 0, 7 to 30 gives 1, and over 30
     * gives 2. For example, 30 days gives 1 and 31 gives 2. A missing launch date counts as 0
     * days, which gives group 0.
     */
    private fun getUserGroup(): Int {
        val date = appLocalStorage.firstAppLaunchDate ?: Date()
        val diff = Date().time - date.time
        val days = TimeUnit.MILLISECONDS.toDays(diff)

        return when {
            days < 7 -> 0
            days <= 30 -> 1
            else -> 2
        }
    }
}

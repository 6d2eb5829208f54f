// Stand-in for the Web2Wave SDK (web-to-app funnel service; not served by the registry, and its
// server can't be had here). It keeps the user properties that the service would hold, in memory:
// setRevenuecatProfileID stores the link, and fetchUserProperties answers what is stored for the
// user (null for an unknown user or before initWith).
package unnamed

import java.util.concurrent.ConcurrentHashMap

object Web2Wave {
    private var apiKey: String? = null
    private val users = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    fun initWith(apiKey: String) {
        this.apiKey = apiKey
    }

    suspend fun fetchUserProperties(web2waveUserId: String): Map<String, Any?>? {
        if (apiKey.isNullOrEmpty()) return null
        return users[web2waveUserId]?.toMap()
    }

    suspend fun setRevenuecatProfileID(web2waveUserId: String, revenueCatProfileID: String): Boolean {
        if (apiKey.isNullOrEmpty()) return false
        users.getOrPut(web2waveUserId) { ConcurrentHashMap() }["revenuecat_profile_id"] = revenueCatProfileID
        return true
    }
}

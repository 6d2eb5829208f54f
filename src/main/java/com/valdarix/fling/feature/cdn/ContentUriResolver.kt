/*
 * Rewrites content URIs for the CDN chosen by a remote-config A/B test or by a forced switch. The
 * active CDN is worked out on each call, and a forced choice wins over the test flag.
 * resolveWithCdn returns one URI, while resolveWithFallback also returns the other CDN's form for
 * a retry.
 */
package com.valdarix.fling.feature.cdn

import android.util.Log

import com.valdarix.fling.abtest.CdnGroup
import com.valdarix.fling.abtest.findNext
import com.valdarix.fling.abtest.useCdn77
import com.valdarix.fling.domain.manager.FlingRemoteConfig

import java.net.URI

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContentUriResolver @Inject constructor(
    private val remoteConfig: FlingRemoteConfig
) {

    /**
     * CDN set by forceSwitchCdn; when present it overrides the base CDN.
     */
    private var fallbackCdnType: CdnGroup? = null
    /**
     * Read again on every access, so remote-config changes take effect until forceSwitchCdn sets
     * an override.
     */
    private val baseCdnType: CdnGroup
        get() = if (remoteConfig.abTests.useCdn77()) CdnGroup.Cdn77 else CdnGroup.Default
    private val activeCdnType: CdnGroup
        get() = fallbackCdnType ?: baseCdnType

    fun resolveWithCdn(originalUri: String): String {
        var resolvedUri = originalUri
        when (activeCdnType) {
            CdnGroup.Cdn77 -> {
                resolvedUri = resolveWithCdn77(originalUri)
            }

            else -> {
                /* The default CDN keeps the original URI */
            }
        }
        Log.d(TAG, "Resolved URI: $resolvedUri")
        return resolvedUri
    }

    /**
     * Both forms are always returned. For Cdn77, uri is the CDN77 rewrite and fallback is the
     * original; otherwise the two are swapped.
     */
    fun resolveWithFallback(originalUri: String): UriWithFallback {
        return when (activeCdnType) {
            CdnGroup.Cdn77 -> {
                UriWithFallback(
                    uri = resolveWithCdn77(originalUri),
                    fallback = originalUri,
                )
            }
            else -> {
                UriWithFallback(
                    uri = originalUri,
                    fallback = resolveWithCdn77(originalUri),
                )
            }
        }
    }

    fun getCdnName(): String = activeCdnType.groupName

    /**
     * Advances from the currently active CDN. Nothing in this class clears the override once it is
     * set, so later remote-config changes are ignored.
     */
    fun forceSwitchCdn() {
        fallbackCdnType = activeCdnType.findNext()
        Log.d(TAG, "Switched to CDN: ${activeCdnType.groupName}")
    }

    companion object {
        const val CDN77_HOST = "content-cdn.example"
        val googleCloudContentPrefixes = listOf(
            "/prod-bucket.example",
            "/dev-bucket.example"
        )

        /**
         * Only the host changes. Scheme, the stripped path, query and fragment are kept, while any
         * port or user info in the input is dropped.
         */
        fun resolveWithCdn77(uri: String): String {
            return try {
                val url = URI(uri)
                // Every prefix is tried in order, so /prod-bucket.example/a.mp3?x=1 becomes
                // /a.mp3?x=1 on CDN77_HOST, keeping the scheme. Path and query stay encoded as
                // given, so escaped characters of signed URLs survive.
                val path =
                    googleCloudContentPrefixes.fold(url.rawPath) { path, prefix ->
                        path.removePrefix(prefix)
                    }
                "${url.scheme}://$CDN77_HOST$path" + (url.rawQuery?.let { "?$it" } ?: "") +
                    (url.rawFragment?.let { "#$it" } ?: "")
            } catch (e: Exception) {
                // A string that URI cannot parse throws URISyntaxException, which lands here, so
                // the input is returned unchanged.
                uri
            }
        }
    }

    private val TAG = "ContentUriResolver"
}

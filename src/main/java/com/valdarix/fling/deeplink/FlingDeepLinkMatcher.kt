package com.valdarix.fling.deeplink

import android.content.Context
import android.net.Uri

/**
 * Matches a link of [host] (the host itself or one ending with it, like ".go.link") to the first
 * [FlingDeepLink] whose path fits and that has an action, and binds the link's parameters to it.
 */
class FlingDeepLinkMatcher(
    private val host: String,
    private val actions: Map<FlingDeepLink, (Map<String, String>) -> Unit>,
) {
    fun matchDeepLinkToAction(uri: Uri, context: Context): Runnable? {
        val uriHost = uri.host ?: return null
        if (uriHost != host && !uriHost.endsWith(host)) return null
        val segments = uri.pathSegments
        for ((link, action) in actions) {
            val params = match(link.path, segments) ?: continue
            uri.queryParameterNames.forEach { name -> uri.getQueryParameter(name)?.let { params[name] = it } }
            return Runnable { action(params) }
        }
        return null
    }

    private fun match(path: String, segments: List<String>): MutableMap<String, String>? {
        val parts = path.trim('/').split('/')
        if (parts.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        parts.zip(segments).forEach { (part, segment) ->
            if (part.startsWith("{") && part.endsWith("}")) {
                params[part.substring(1, part.length - 1)] = segment
            } else if (part != segment) {
                return null
            }
        }
        return params
    }
}

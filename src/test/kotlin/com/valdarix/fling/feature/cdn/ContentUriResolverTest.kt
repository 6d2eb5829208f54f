/*
 * Checks that resolveWithCdn77 moves a storage address onto the CDN host with the path and query
 * escapes kept as written.
 */
package com.valdarix.fling.feature.cdn

import org.junit.Assert.assertEquals
import org.junit.Test

class ContentUriResolverTest {

    @Test
    fun cdnAddressKeepsTheEscapesOfSignedUrls() {
        assertEquals(
            "https://content-cdn.example/books/a%2Bb.mp3?token=x%2By%26z",
            ContentUriResolver.resolveWithCdn77("https://storage.example/prod-bucket.example/books/a%2Bb.mp3?token=x%2By%26z")
        )
    }
}

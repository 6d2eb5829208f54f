package com.valdarix.fling.feature.text_books

import android.content.res.Resources
import com.valdarix.fling.R
import com.valdarix.fling.feature.cdn.ContentUriResolver
import java.io.File
import java.net.URL
import org.json.JSONObject

/**
 * Turns the text file of a chapter into the reader's paragraphs. The file is JSON:
 * `{"title": …, "sections": [{"text": …, "title": true?}, …]}`. A downloaded copy is read when
 * there is one; otherwise the file is fetched through the CDN. The first paragraph is the chapter
 * heading ("Episode N – name").
 */
class TextContentParser(
    private val contentUriResolver: ContentUriResolver,
    private val resources: Resources,
) {
    /** The chapter's paragraphs, or null when the text could not be read. */
    fun parse(
        contentTextUri: String,
        chapterName: String,
        chapterIndex: Int,
        jsonFile: File?,
    ): List<Any?>? = runCatching {
        val json = jsonFile?.takeIf { it.exists() }?.readText()
            ?: URL(contentUriResolver.resolveWithCdn(contentTextUri)).readText()
        val sections = JSONObject(json).getJSONArray("sections")
        val heading = resources.getString(R.string.text_episode_number, chapterIndex + 1) + " – " + chapterName
        val result = mutableListOf<Any?>(TextSection(id = 0, text = heading, isChapterString = true))
        for (i in 0 until sections.length()) {
            val section = sections.getJSONObject(i)
            result += TextSection(
                id = result.size,
                text = section.optString("text"),
                isTitle = section.optBoolean("title", false),
            )
        }
        result
    }.getOrNull()
}

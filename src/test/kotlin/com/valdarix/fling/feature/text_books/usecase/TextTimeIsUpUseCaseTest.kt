/*
 * Checks the use case that puts the time-up block into a chapter's list and takes it out again,
 * using a chapter of one heading and four paragraphs. The last paragraph read is found by its
 * text, and leading spaces are accepted.
 */
package com.valdarix.fling.feature.text_books.usecase

import com.valdarix.fling.di.AppComponent
import com.valdarix.fling.feature.text_books.EndTimeSection
import com.valdarix.fling.feature.text_books.TextSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The reader's "no minutes left" block: where it goes in a chapter, and taking it out again. */
@RunWith(RobolectricTestRunner::class)
class TextTimeIsUpUseCaseTest {

    private val useCase = AppComponent.from(RuntimeEnvironment.getApplication()).textTimeIsUpUseCase
    private val chapter = listOf<Any>(
        TextSection(0, "Episode 1 – The First Letter", isChapterString = true),
        TextSection(1, "The letters were tied with blue string."),
        TextSection(2, "None of them had ever been posted."),
        TextSection(3, "The keeper's daughter read them by the lamp."),
        TextSection(4, "By morning she knew whose they were."),
    )

    @Test
    fun blockFollowsTheLastParagraphReadAndKeepsTheRestBehindIt() {
        // Traces the case where index 2 was read last. The list grows from 5 to 6 items: index 2
        // is faded, the block sits at index 3 with the paywall title it was given, and paragraphs
        // 3 and 4 move to indexes 4 and 5.
        val withBlock = useCase.getTextsWithEndTime(0, chapter, "  None of them had ever been posted.")!!
        assertEquals(6, withBlock.size)
        assertEquals(chapter[2].let { (it as TextSection).copy(isBlackout = true) }, withBlock[2])
        assertEquals(EndTimeSection(3, 0, (withBlock[3] as EndTimeSection).titleButtonPaywall, true), withBlock[3])
        assertEquals(chapter.subList(3, 5), withBlock.subList(4, 6))

        // With time back, the block goes and the faded paragraph reads normally again.
        assertEquals(chapter, useCase.getTextsWithoutEndTime(withBlock))
    }

    @Test
    fun noBlockWithoutTwoParagraphsLeftOrAtTheHeading() {
        // Each case gives null. Index 3 has only one paragraph after it, the heading is refused,
        // and text that is not in the chapter matches nothing.
        assertNull(useCase.getTextsWithEndTime(0, chapter, "The keeper's daughter read them by the lamp."))
        assertNull(useCase.getTextsWithEndTime(0, chapter, "Episode 1 – The First Letter"))
        assertNull(useCase.getTextsWithEndTime(0, chapter, "A paragraph of another chapter."))
    }
}

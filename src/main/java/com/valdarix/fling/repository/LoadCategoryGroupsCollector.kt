/*
 * Turns each map of books into the library filter groups and passes them to the wrapped collector.
 * For every map it gathers category ids of each kind (hero, relationship, tag, mood) from each
 * book's bookPdo, titles each id through repo.resources, and emits one list of groups. Nothing is
 * kept between emissions, so each list reflects only the latest map.
 */
package com.valdarix.fling.repository

import com.valdarix.fling.R
import com.valdarix.fling.domain.data.BookCategory
import com.valdarix.fling.domain.data.CategoryGroup
import com.valdarix.fling.repository.utils.toStringRes
import kotlinx.coroutines.flow.FlowCollector

// Library Filter Category collector
internal class LoadCategoryGroupsCollector(
    private val collector: FlowCollector<List<CategoryGroup>>,
    private val repo: FlingBookRepo
) : FlowCollector<Map<String, BookWithVoicesPdo>> {
    /**
     * With an empty map, the hero, relationship and tag groups are still emitted with empty
     * categories, while the mood group is left out.
     */
    override suspend fun emit(value: Map<String, BookWithVoicesPdo>) {
        // Each filter group collects the distinct category ids of all books, sorted by title

        val heroes = value.values.map { it.bookPdo.cat_heroes }.flatten().distinct()
            .map { BookCategory(id = it, title = it.toStringRes(repo.resources)) }
            .sortedBy { it.title }
        val heroGroup = CategoryGroup(
            id = "hero", title = repo.resources.getString(R.string.search_screen_hero_filter),
            order = 1, categories = heroes
        )

        // distinct runs on the raw ids before titles are resolved, so two ids that map to the same
        // title both stay in the list.
        val relationships = value.values.map { it.bookPdo.cat_relations }.flatten().distinct()
            .map { BookCategory(id = it, title = it.toStringRes(repo.resources)) }
            .sortedBy { it.title }
        val relationshipGroup = CategoryGroup(
            id = "relationship",
            title = repo.resources.getString(R.string.search_screen_relationship_filter),
            order = 2,
            categories = relationships
        )

        val tags = value.values.map { it.bookPdo.cat_tags }.flatten().distinct()
            .map { BookCategory(id = it, title = it.toStringRes(repo.resources)) }
            .sortedBy { it.title }
        val tagGroup = CategoryGroup(
            id = "tag", title = repo.resources.getString(R.string.search_screen_tag_filter),
            order = 3, categories = tags
        )

        val mood = value.values.map { it.bookPdo.cat_mood }.flatten().distinct()
            .map { BookCategory(id = it, title = it.toStringRes(repo.resources)) }
            .sortedBy { it.title }
        val moodGroup = CategoryGroup(
            id = "mood", title = repo.resources.getString(R.string.search_screen_mood_filter),
            order = 6, categories = mood
        )

        // The mood group is only added when it has entries
        val groups = listOf(heroGroup, relationshipGroup, tagGroup).plus(
            if (mood.isNotEmpty()) listOf(
                moodGroup
            ) else listOf()
        )
        // One list is emitted per incoming map, in hero, relationship, tag, mood sequence; the
        // order field is not used for sorting here.
        collector.emit(groups)
    }
}

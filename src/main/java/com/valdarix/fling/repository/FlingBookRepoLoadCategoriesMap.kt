package com.valdarix.fling.repository

import com.valdarix.fling.domain.data.BookCategory
import com.valdarix.fling.domain.usecase.ContentLevel
import com.valdarix.fling.firerepository.pdo.CategoryPdo
import com.valdarix.fling.repository.utils.toBookCategory

/**
 * Builds an id -> category map from the given list,
 * optionally keeping only the main categories.
 */
internal suspend fun loadCategoriesMap(
    list: List<CategoryPdo>,
    level: ContentLevel,
    mainOnly: Boolean = false
): Map<String, BookCategory> =
    list
        .filter { !mainOnly || it.isMain == true }
        .associateBy({ it.id }) { it.toBookCategory(level) }

package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.CategoryGroup
import com.valdarix.fling.repository.FlingBookRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** The filter groups of categories (heroes, relationships, tags, moods) found in the catalogue. */
class CategoryGroupsUseCase @Inject constructor(
    private val flingRepo: FlingBookRepo,
) {
    fun loadCategoryGroups(): Flow<List<CategoryGroup>> = flingRepo.loadCategoryGroups()
}

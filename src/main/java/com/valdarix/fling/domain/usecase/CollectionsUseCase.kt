package com.valdarix.fling.domain.usecase

import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.pdo.CollectionWithBooks
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/** The catalogue's collections with their books, for the home sections. */
class CollectionsUseCase @Inject constructor(
    private val flingRepo: FlingBookRepo,
) {
    operator fun invoke(): Flow<List<CollectionWithBooks>> = flingRepo.loadBookCollections()
}

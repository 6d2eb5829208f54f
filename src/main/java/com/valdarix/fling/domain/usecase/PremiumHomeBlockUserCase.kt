/*
 * Builds the premium home block from the profile, the collection and its tiles, rebuilt whenever
 * any of the three changes.
 */
package com.valdarix.fling.domain.usecase

import com.valdarix.fling.repository.FlingBookRepo
import com.valdarix.fling.repository.FlingUserProfileRepo
import com.valdarix.fling.ui.data.PremiumBlockUi
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/** The home block of the "premium" collection, with whether the user is premium. */
class PremiumHomeBlockUserCase @Inject constructor(
    private val bookRepo: FlingBookRepo,
    private val userProfileRepo: FlingUserProfileRepo,
    private val btguc: BookTileGroupUseCase,
) {
    operator fun invoke(): Flow<PremiumBlockUi> {
        // One builder serves every emission of the returned flow.
        val block = PremiumHomeBlockBuilder()
        // combine emits nothing until each of the three flows has produced a value; after that, a
        // change in any one of them builds a new block from the latest values of all three.
        return combine(
            userProfileRepo.userProfileFlow,
            bookRepo.loadCollection(COLLECTION_ID),
            btguc.loadCollection(COLLECTION_ID),
        ) { profile, collection, tiles -> block(profile, collection, tiles) }
    }

    private companion object {
        /**
         * The same id is used for the repository collection and for the tile group.
         */
        const val COLLECTION_ID = "premium"
    }
}

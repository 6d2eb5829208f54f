package com.valdarix.fling.domain.usecase

import com.valdarix.fling.domain.data.UserProfileModel
import com.valdarix.fling.firerepository.pdo.CollectionPdo
import com.valdarix.fling.ui.data.BookTileUi
import com.valdarix.fling.ui.data.PremiumBlockUi

/**
 * The tiles are passed on unchanged, and nothing here filters them by premium status.
 */
internal class PremiumHomeBlockBuilder {
    // The collection is not used; only the premium flag and the tiles make up the block.
    suspend operator fun invoke(
        model: UserProfileModel,
        pdo: CollectionPdo,
        list: List<BookTileUi>
    ): PremiumBlockUi {
        return PremiumBlockUi(model.isPremium, list)
    }
}

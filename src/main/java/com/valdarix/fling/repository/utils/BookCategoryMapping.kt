package com.valdarix.fling.repository.utils

import com.valdarix.fling.domain.data.BookCategory
import com.valdarix.fling.domain.usecase.ContentLevel
import com.valdarix.fling.firerepository.pdo.CategoryPdo

/**
 * The category as shown: with mature content off its _modest title and picture are used where set.
 */
fun CategoryPdo.toBookCategory(level: ContentLevel): BookCategory {
    val modest = level == ContentLevel.Modest
    return BookCategory(
        id = id,
        title = title_modest.takeIf { modest && !it.isNullOrEmpty() } ?: title,
        imageRef = picture_modest.takeIf { modest && !it.isNullOrEmpty() } ?: picture,
        description = description,
        isMain = isMain == true,
        color = color,
        backgroundColor = backgroundColor,
        onboardingImageRef = onboardingPicture,
    )
}

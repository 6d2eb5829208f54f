package com.valdarix.fling.feature.text_books

import com.valdarix.fling.domain.data.JourneyImageModel
import com.valdarix.fling.ui.data.JourneyImageUi

/** A journey picture as the reader shows it. */
fun JourneyImageModel.format(): JourneyImageUi = JourneyImageUi(
    id = id,
    bookId = id.bookId,
    title = title,
    imageRef = imageRef,
    isLocked = !unlocked,
    unlockCrystalPrice = unlockCrystalPrice,
)

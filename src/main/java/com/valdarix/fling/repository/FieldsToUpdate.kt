package com.valdarix.fling.repository

import com.valdarix.fling.repository.pdo.UserProfilePdo

/** Names of the profile document's fields whose values differ between [new] and [old]. */
fun fieldsToUpdate(new: UserProfilePdo, old: UserProfilePdo): List<String> = listOfNotNull(
    "coins".takeIf { new.coins != old.coins },
    "seconds".takeIf { new.seconds != old.seconds },
    "categories".takeIf { new.categories != old.categories },
    "premium".takeIf { new.premium != old.premium },
    "rewards".takeIf { new.rewards != old.rewards },
    "pendingInviteReward".takeIf { new.pendingInviteReward != old.pendingInviteReward },
    "matureContent".takeIf { new.matureContent != old.matureContent },
    "gender".takeIf { new.gender != old.gender },
    "spicyLevel".takeIf { new.spicyLevel != old.spicyLevel },
    "invitedBy".takeIf { new.invitedBy != old.invitedBy },
    "surveyResults".takeIf { new.surveyResults != old.surveyResults },
    "storyStyles".takeIf { new.storyStyles != old.storyStyles },
    "surveyReceivedRewards".takeIf { new.surveyReceivedRewards != old.surveyReceivedRewards },
    "adsPlus".takeIf { new.adsPlus != old.adsPlus },
    "age".takeIf { new.age != old.age },
    "hasLoveStoriesExperience".takeIf { new.hasLoveStoriesExperience != old.hasLoveStoriesExperience },
)

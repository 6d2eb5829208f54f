package com.valdarix.fling.repository

import com.google.firebase.Timestamp

// Resets the stored sync time to zero, then restarts syncing the entry
internal suspend fun FlingBookRepo.reSyncEntry(collectionPath: String) {
    // Timestamp(0, 0).seconds is 0; it is written before keepSyncing restarts the entry.
    flingLocalDb.updateMeta(
        doc = collectionPath,
        instant = Timestamp(0, 0).seconds
    )
    localDbSync.keepSyncing(collectionPath)
}

/*
 * Flags for one chapter: whether a download is in progress, and whether it is fully downloaded.
 */
package com.valdarix.fling.domain.usecase

data class DownloadState(
    val isActive: Boolean,
    val isDownloaded: Boolean
)

/*
 * Grabs one frame of the video at a URL, at a time in microseconds, as a Bitmap. It returns null
 * on any failure and releases the retriever in every case.
 */
package com.valdarix.fling.shortz.utils

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build

object ThumbnailUtils {
    fun extractThumbnail(url: String, atTime: Int): Bitmap?{
        val mMMR = MediaMetadataRetriever()
        try {
            mMMR.setDataSource(url, HashMap<String, String>())
            // From API 27, the closest frame is scaled to fit within 1280 by 720 (720*16/9). Older
            // versions return the nearest sync frame at full size.
            val bitmap : Bitmap? = if(Build.VERSION.SDK_INT >= 27) {
                mMMR.getScaledFrameAtTime(atTime.toLong(), MediaMetadataRetriever.OPTION_CLOSEST, 720*16/9, 720)
            } else {
                mMMR.getFrameAtTime(atTime.toLong())
            }
            return bitmap
        } catch(e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                mMMR.release()
            } catch(e: Exception) {
                e.printStackTrace()
            }
        }
        return null
    }
}

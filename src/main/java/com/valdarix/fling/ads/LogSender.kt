/*
 * Dumps the device log buffer through logcat, together with storage statistics, and writes it to a
 * single file in the app's files directory. readAndSaveLogsToFile runs the read on the IO scope
 * and, only when output is non-empty, the write. Its result is true only when the file was
 * written. readLogs logs the memory info before it starts logcat, so those lines can appear in the
 * captured output.
 */
package com.valdarix.fling.ads

import android.content.Context
import android.os.Environment
import android.os.StatFs
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

class LogSender {
    /**
     * SupervisorJob keeps one failed async from cancelling the scope's other work.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Returns a Deferred<Boolean> straight away; the caller awaits it. Empty log output gives
     * false without touching any file.
     */
    suspend fun readAndSaveLogsToFile(context: Context) = scope.async {
        val resultReadLogs = async {
            readLogs()
        }
        val logs = resultReadLogs.await()

        if (logs.isNotEmpty()) {
            val resultWriteFile = async {
                saveLogs(context, logs)
            }
            resultWriteFile.await()
        } else {
            false
        }
    }

    internal fun readLogs() : String {
        val output = StringBuilder()
        Log("sendLogs")
        printInfo()
        try {
            // -d dumps the current buffer and exits, so the read loop below reaches end of stream.
            // threadtime adds timestamps and thread ids to each line.
            val logcatProcess = Runtime.getRuntime().exec(String.format("logcat -d -v threadtime *:*"))
            try {
                val reader = BufferedReader(InputStreamReader(logcatProcess.inputStream))
                reader.use { _ ->
                    var line: String?
                    while (reader.readLine().also { line = it } != null) {
                        output.append(line).append("\n")
                    }
                }
            } finally {
                // The process is destroyed even when reading throws.
                logcatProcess.destroy()
            }
        } catch (e: OutOfMemoryError) {
            // Report running out of memory while reading the logs to Crashlytics.
            val myException = Exception("OutOfMemoryError: Read logs", e)
            // The lines read before memory ran out are still returned below.
            FirebaseCrashlytics.getInstance().recordException(myException)
            e.printStackTrace()
        } catch (e: Exception) {
            // If exec itself fails, the result is an empty string, which the caller treats as
            // nothing to save.
            e.printStackTrace()
        }

        return output.toString()
    }

    private fun Log(txt: String) {
        Log.d("unity", txt)
    }

    private fun printInfo() {
        Log("externalMemoryAvailable: " + externalMemoryAvailable())
        if (externalMemoryAvailable()) {
            Log("getTotalExternalMemorySize: " + totalExternalMemorySize)
            Log("getAvailableExternalMemorySize: " + availableExternalMemorySize)
        }
        Log("getTotalInternalMemorySize: " + totalInternalMemorySize)
        Log("getAvailableInternalMemorySize: " + availableInternalMemorySize)
    }

    private fun externalMemoryAvailable(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    private val availableInternalMemorySize: String
        get() {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            return formatSize(availableBlocks * blockSize)
        }
    private val totalInternalMemorySize: String
        get() {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            val totalBlocks = stat.blockCountLong
            return formatSize(totalBlocks * blockSize)
        }
    private val availableExternalMemorySize: String
        get() = if (externalMemoryAvailable()) {
            val path = Environment.getExternalStorageDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            formatSize(availableBlocks * blockSize)
        } else "ext not available"
    private val totalExternalMemorySize: String
        get() = if (externalMemoryAvailable()) {
            val path = Environment.getExternalStorageDirectory()
            val stat = StatFs(path.path)
            val blockSize = stat.blockSizeLong
            val totalBlocks = stat.blockCountLong
            formatSize(totalBlocks * blockSize)
        } else "ext not available"

    /**
     * Divides by 1024 at most twice, so anything from 1024 MB up is still shown in MB. Example:
     * 5368709120 bytes becomes 5242880 KB, then 5120, which prints as "5,120MB". Values below 1024
     * get no suffix.
     */
    private fun formatSize(size: Long): String {
        var size = size
        var suffix: String? = null
        if (size >= 1024) {
            suffix = "KB"
            size /= 1024
            if (size >= 1024) {
                suffix = "MB"
                size /= 1024
            }
        }
        val resultBuffer = StringBuilder(java.lang.Long.toString(size))
        // Inserts a comma every three digits from the right. For "5120" the offset is 1, which
        // gives "5,120", and the next offset of -2 stops the loop.
        var commaOffset = resultBuffer.length - 3
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',')
            commaOffset -= 3
        }
        if (suffix != null) resultBuffer.append(suffix)
        return resultBuffer.toString()
    }

    internal fun saveLogs(context: Context, str: String): Boolean {
        val dir = File(context.filesDir, LOGS_DIR)
        // The old file is deleted first so that createNewFile below can succeed and the content is
        // replaced.
        if (File(dir.path + "/" + "logs").exists()) {
            val file = File(dir.path + "/" + "logs")
            file.delete()
        }

        if (!dir.exists()) {
            // mkdir creates only this one directory level, inside filesDir.
            dir.mkdir()
        }

        var isSuccess = false

        val file = File(dir.path + "/" + "logs")

        // If createNewFile returns false, for example because the old file could not be deleted,
        // nothing is written and the result is false.
        if (file.createNewFile()) {
            try {
                file.writeText(str)
                isSuccess = true
            } catch (e: Exception) {
                Log.e("LogSender", e.message, e)
            }
        }

        return isSuccess

    }

    companion object {
        const val LOGS_DIR = "custom_logs"
    }
}

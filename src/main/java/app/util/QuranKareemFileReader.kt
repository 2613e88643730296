/*
 * Loads a stored QuranKareem JSON file and keeps it only when its version equals the expected app
 * version. On a match it returns the parsed object. On a mismatch it deletes the file and returns
 * null. A missing file also gives null. Exceptions from reading or parsing are not caught and
 * reach the caller.
 */
package app.util

import com.google.gson.Gson
import com.galbenia.jazzworld.data.appmodels.quran_data.QuranKareem
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * Reads Quran kareem file from local storage.
 */
internal class QuranKareemFileReader(
    private val file: File,
    private val appVersion: String,
    private val internalFilePath: String
) : suspend (CoroutineScope) -> QuranKareem? {
    override suspend fun invoke(scope: CoroutineScope): QuranKareem? {
        return if (file.exists()) {
            val content = file.readText()
            val gson = Gson()
            val quranKareem = gson.fromJson(content, QuranKareem::class.java)
            AppLogger.logDebug("TAG_DOWNLOAD_STATE", "quranKareem version: ${quranKareem.version}")
            AppLogger.logDebug("TAG_DOWNLOAD_STATE", "expected Version: $appVersion")

            // This is exact string equality, so "2.1" against "2.1.0" counts as a mismatch.
            if (quranKareem.version == appVersion) {
                AppLogger.logDebug("TAG_DOWNLOAD_STATE", "File found in internal storage: $content")
                AppLogger.logDebug("TAG_DOWNLOAD_STATE", "File found in internal storage data: ${quranKareem.quranKareem}")
                AppLogger.logDebug("TAG_DOWNLOAD_STATE", "File found in internal storage data size: ${quranKareem.quranKareem.size}")
                quranKareem
            } else {
                // If delete() returns false, only a warning is logged and null is still returned,
                // so the outdated file stays on disk for the next call.
                if (file.delete()) {
                    AppLogger.logDebug("TAG_DOWNLOAD_STATE", "Version mismatch. File deleted.")
                } else {
                    AppLogger.logWarning("TAG_DOWNLOAD_STATE", "Version mismatch. File not deleted.")
                }
                null
            }
        } else {
            // The logged path comes from internalFilePath, not from file, so the message is
            // accurate only when both point to the same place.
            AppLogger.logWarning("TAG_DOWNLOAD_STATE", "File not found at: $internalFilePath")
            null
        }
    }
}

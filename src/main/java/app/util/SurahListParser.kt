/*
 * Deserializes a JSON string into SurahList with Gson, logs the list size, and returns its
 * surahList field. Parse exceptions are not caught and reach the caller.
 */
package app.util

import com.google.gson.Gson
import com.galbenia.jazzworld.data.appmodels.quran_data.SurahList
import kotlinx.coroutines.CoroutineScope

/**
 * Parses surah list from JSON.
 */
internal class SurahListParser(private val json: String) : suspend (CoroutineScope) -> List<*>? {
    override suspend fun invoke(scope: CoroutineScope): List<*>? {
        val gson = Gson()
        val surahList = gson.fromJson(json, SurahList::class.java)
        AppLogger.logDebug("TAG_LIST_SIZE", "getSurahList: ${surahList.surahList.size}")
        return surahList.surahList
    }
}

/*
 * Deserializes a JSON string into JuzList with Gson and returns its juzList field as an untyped
 * list. Parse exceptions are not caught and reach the caller.
 */
package app.util

import com.google.gson.Gson
import com.galbenia.jazzworld.data.appmodels.quran_data.JuzList
import kotlinx.coroutines.CoroutineScope

/**
 * Parses juz list from JSON.
 */
internal class JuzListParser(private val json: String) : suspend (CoroutineScope) -> List<*>? {
    override suspend fun invoke(scope: CoroutineScope): List<*>? {
        val gson = Gson()
        val juzList = gson.fromJson(json, JuzList::class.java)
        return juzList.juzList
    }
}

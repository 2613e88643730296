/*
 * Immutable snapshot of verse pages plus juz and surah page lookups, empty by default.
 */
package app.pager

import com.galbenia.jazzworld.data.appmodels.quran_data.Verses

data class QuranState (
    val versePages: List<List<Verses>> = emptyList(),
    val juzToPageMap: Map<Int, Int> = emptyMap(),
    val surahToPageMap: Map<Int, Int> = emptyMap()
)

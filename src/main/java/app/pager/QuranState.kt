package app.pager

/**
 * Empty defaults let observers render before any Quran data has loaded.
 */
data class QuranState (
    val versePages: List<Any> = emptyList(),
    val juzToPageMap: Map<Int, Int> = emptyMap(),
    val surahToPageMap: Map<Int, Int> = emptyMap()
)

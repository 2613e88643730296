package app.pager

import com.galbenia.jazzworld.data.appmodels.quran_data.QuranKareem
import com.galbenia.jazzworld.data.appmodels.quran_data.Verses

/**
 * Maps each juz number to the page of the first verse seen for it, in file order. If verses are
 * not sorted by page, this is not always the lowest page.
 */
fun juzToFirstPageMap(quranKareem: QuranKareem): Map<Int, Int> {
    val juzToPageMap = mutableMapOf<Int, Int>()
    quranKareem.quranKareem.forEach { surahData ->
        for (verses in surahData.ayahs) {
            val juzNumber = verses.juz_number
            val pageNumber = verses.page_number
            // keeps the first page on which each Juz appears
            if (!juzToPageMap.containsKey(juzNumber)) {
                juzToPageMap[juzNumber] = pageNumber
            }
        }
    }
    return juzToPageMap
}

/**
 * Maps each surah number to the lowest page among its verses. Surahs with no verses are left out.
 * If a surah number occurs twice, the smaller first page wins, for example pages 3 and 2 give 2.
 */
fun surahToFirstPageMap(quranKareem: QuranKareem): Map<Int, Int> {
    val surahToPageMap = mutableMapOf<Int, Int>()
    for (surahData in quranKareem.quranKareem) {
        val firstPage = surahData.ayahs.minOfOrNull { it.page_number }
        if (firstPage != null) {
            surahToPageMap[surahData.surah_number] =
                minOf(surahToPageMap[surahData.surah_number] ?: Int.MAX_VALUE, firstPage)
        }
    }
    return surahToPageMap
}

/**
 * Each inner list holds the verses of one page. Pages are ordered by first appearance, as groupBy
 * keeps insertion order, so the list index matches page number minus 1 only when the file is in
 * page order with no gaps.
 */
fun groupVersesByPage(quranKareem: QuranKareem): List<List<Verses>> {
    return quranKareem.quranKareem
        .flatMap { it.ayahs } // Extract all verses from all surahs
        .groupBy { it.page_number } // Group by page_number
        .values.toList()
}

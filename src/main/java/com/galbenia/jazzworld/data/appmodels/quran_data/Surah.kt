/*
 * Metadata for one surah: its English and Arabic names, ayah count, revelation type and Juz
 * numbers, with no verse text.
 */
package com.galbenia.jazzworld.data.appmodels.quran_data

data class Surah(
    val surah_number: Int,
    val surah_name_english: String,
    val surah_name_arabic: String,
    val total_ayahs: Int,
    val revelation_type: String,
    val juz_numbers: List<Int>    // which Juz include this surah
)

/*
 * Holds one surah's number, name, ayah count, para and optional ruku list, with every field
 * defaulted so it builds without arguments.
 */
package com.galbenia.jazzworld.data.appmodels.quran_data

data class SurahDetail(
    val surah_number: Int = 0,
    val surah_name: String? = null,
    val total_ayahs: Int = 0,
    val para_number: Int = 0,
    val rukus: List<Ruku>? = null,
)

/*
 * Wraps a list of Surah entries in one non-null property.
 */
package com.galbenia.jazzworld.data.appmodels.quran_data

data class SurahList(
    val surahList: List<Surah>
)

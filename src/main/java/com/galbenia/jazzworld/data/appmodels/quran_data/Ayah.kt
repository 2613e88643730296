/*
 * Holds one verse: its number, its text and its Translations value.
 */
package com.galbenia.jazzworld.data.appmodels.quran_data

data class Ayah(
    val ayah_number: Int,
    val text: String,
    val translations: Translations
)

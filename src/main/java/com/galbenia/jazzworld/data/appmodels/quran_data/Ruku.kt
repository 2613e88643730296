/*
 * Groups the Ayah entries of one ruku under its number.
 */
package com.galbenia.jazzworld.data.appmodels.quran_data

data class Ruku(
    val ruku_number: Int,
    val ayahs: List<Ayah>
)

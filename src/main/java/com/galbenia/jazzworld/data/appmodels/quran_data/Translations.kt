/*
 * Pairs English and Urdu text for one item; both are non-null.
 */
package com.galbenia.jazzworld.data.appmodels.quran_data

data class Translations(
    val english: String,
    val urdu: String
)

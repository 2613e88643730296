/*
 * Holds the barring toggle carried in BarringDataResponse's data field.
 */
package com.galbenia.jazzworld.data.model.barringdata

/**
 * toogle defaults to an empty string but accepts null.
 */
data class BarringData(
    val toogle: String? = ""
)

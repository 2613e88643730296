/*
 * Holds one nullable slot string, compared by value as a data class.
 */
package com.galbenia.jazzworld.data.appmodels.zalsavel

data class Slots(
    val slot: String?
)

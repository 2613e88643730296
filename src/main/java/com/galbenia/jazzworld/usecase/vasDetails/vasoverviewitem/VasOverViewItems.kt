/*
 * A mutable pair of a text and an isPoint flag.
 */
package com.galbenia.jazzworld.usecase.vasDetails.vasoverviewitem

data class VasOverViewItems(var text: String, var isPoint: Boolean)

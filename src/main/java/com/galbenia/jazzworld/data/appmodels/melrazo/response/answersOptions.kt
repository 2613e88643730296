/*
 * Holds slab, min and max strings plus an isSelected flag that is false unless set.
 */
package com.galbenia.jazzworld.data.appmodels.melrazo.response

data class answersOptions constructor(
    var slab: String? = null,
    var min: String? = null,
    var max: String? = null,
    var isSelected: Boolean = false
)

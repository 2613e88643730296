/*
 * Holds one mutable amount as a string, null until set.
 */
package com.galbenia.jazzworld.appmodels.pelvino

data class AmountModel (
    var amount:String? = null
        )

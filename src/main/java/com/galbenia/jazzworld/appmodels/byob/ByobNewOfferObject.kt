/*
 * Pairs an optional list of progress strings with an optional type.
 */
package com.galbenia.jazzworld.appmodels.byob

data class ByobNewOfferObject (
    var progressList:ArrayList<String>? = null,
    var insentiveType:String? = null
        )

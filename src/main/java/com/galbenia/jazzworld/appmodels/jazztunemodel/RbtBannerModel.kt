/*
 * Pairs a banner image string with an rbtCode; both fields are nullable and mutable.
 */
package com.galbenia.jazzworld.appmodels.jazztunemodel

data class RbtBannerModel(

    var image: String? = null,
    var rbtCode: String? = null

)

/*
 * Pairs a mutable number and name, both nullable and null by default.
 */
package com.galbenia.jazzworld.appmodels.pelvino

data class FavouriteNumberModel(
    var favouriteMsisdn: String? = null,
    var favouriteName: String? = null
)

package com.galbenia.jazzworld.network.genericapis.modelfavourite.response

/**
 * The offer ids the number has marked favourite after the change.
 */
data class Data(
    val favouriteOffers: List<String>? = null
)

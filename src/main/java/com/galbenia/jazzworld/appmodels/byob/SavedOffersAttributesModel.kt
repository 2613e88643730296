/*
 * Wraps a nullable, reassignable list of SavedOffersObject entries, null by default.
 */
package com.galbenia.jazzworld.appmodels.byob

data class SavedOffersAttributesModel(
    var offerAttributesList: List<SavedOffersObject>? = null
)

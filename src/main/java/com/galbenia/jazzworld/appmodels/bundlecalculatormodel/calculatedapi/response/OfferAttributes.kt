/*
 * Wraps a nullable list of attribute entries, which has no default value.
 */
package com.galbenia.jazzworld.appmodels.bundlecalculatormodel.calculatedapi.response

data class OfferAttributes(
    val offerAttributesList: List<OfferAttributesList>?
)

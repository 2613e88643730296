/*
 * Wraps a nullable list of offer attribute items, defaulting to null.
 */
package com.galbenia.jazzworld.usecase.whatsNew

data class OfferAttributes(
		val offerAttributesList: List<OfferAttributesListItem?>? = null
)

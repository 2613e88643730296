/*
 * Holds one discount's name, unit, type and value as nullable strings.
 */
package com.galbenia.jazzworld.appmodels.byob

data class SavedOffersObject(
	var discountName: String? = null,
	var unit: String? = null,
	var type: String? = null,
	var value: String? = null
)

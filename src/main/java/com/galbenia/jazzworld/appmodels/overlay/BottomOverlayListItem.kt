/*
 * Models one bottom overlay entry that Moshi fills from the JSON keys named in each @Json
 * annotation.
 */
package com.galbenia.jazzworld.appmodels.overlay

import com.squareup.moshi.Json

/**
 * Every field is a nullable String defaulting to null, so a missing key gives null, even for
 * sortOrder and timeForConfig.
 */
data class BottomOverlayListItem(

	@Json(name = "deepLink")
	val deepLink: String? = null,

	@Json(name = "sortOrder")
	val sortOrder: String? = null,

	@Json(name = "timeForConfig")
	val timeForConfig: String? = null,

	@Json(name = "descriptionText")
	val descriptionText: String? = null,

	@Json(name = "descriptionBackgroudColor")
	val descriptionBackgroudColor: String? = null,

	@Json(name = "descriptionTextColor")
	val descriptionTextColor: String? = null,

	@Json(name = "conditions")
	val conditions: String? = null,

	@Json(name = "id")
	val id: String? = null
)

package com.galbenia.jazzworld.appmodels.overlay

import com.squareup.moshi.Json

/**
 * Both lists are nullable; a response lacking either key yields null, not an empty list.
 */
data class Data(

	@Json(name="fullOverlayList")
	val fullOverlayList: List<FullOverlayListItem>? = null,

	@Json(name="bottomOverlayList")
	val bottomOverlayList: List<BottomOverlayListItem>? = null
)

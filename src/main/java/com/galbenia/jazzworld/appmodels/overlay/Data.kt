package com.galbenia.jazzworld.appmodels.overlay

import com.squareup.moshi.Json

/**
 * Every list is nullable; a response lacking a key yields null, not an empty list.
 */
data class Data(

	@Json(name="fullOverlayList")
	val fullOverlayList: List<FullOverlayListItem>? = null,

	@Json(name="bottomOverlayList")
	val bottomOverlayList: List<BottomOverlayListItem>? = null,

	@Json(name="popUpOverlayList")
	val popUpOverlayList: List<com.galbenia.jazzworld.data.appmodels.overlay.InAppPopupListItem>? = null
)

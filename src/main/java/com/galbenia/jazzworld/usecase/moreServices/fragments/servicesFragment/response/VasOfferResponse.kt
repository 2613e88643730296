/*
 * Top-level VAS offers response: status and timing strings, plus the offers payload in data, its
 * only mutable property.
 */
package com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.response

data class VasOfferResponse(

	val msg: String? = null,

	var data: Data? = null,

	val resultCode: String? = null,

	val execTime: String? = null,

	val responseDesc: String? = null,

	val responseCode: String? = null,

	val responseConfig: String? = null,

	val dataString: String? = null
)

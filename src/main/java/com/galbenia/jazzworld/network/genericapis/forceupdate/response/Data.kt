/*
 * Plain holder for the force-update payload fields, each a nullable string defaulting to null.
 */
package com.galbenia.jazzworld.network.genericapis.forceupdate.response

data class Data(
		val appVersion: String? = null,
		val forceUpdateflag: String? = null,
		val channel: String? = null,
		val message: String? = null
)

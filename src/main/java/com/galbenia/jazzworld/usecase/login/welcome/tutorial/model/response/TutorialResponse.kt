/*
 * Wraps the tutorial API reply; data is mutable and nullable, so callers must check it.
 */
package com.galbenia.jazzworld.usecase.login.welcome.tutorial.model.response

data class TutorialResponse(
		val msg: String,
		var data: Data? = null,
		val dataString: String,
		val resultCode: String,
		val execTime: String,
		val responseCode: String? = null,
		val responseDesc: String? = null,
		val responseConfig: String? = null
)

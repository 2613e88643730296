/*
 * Wraps an AllMenuHashResponse payload with nullable string status fields; data and
 * isResponseFromServer are var, and isResponseFromServer defaults to false rather than null.
 */
package com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.allmenus

data class AllMenuResponse(

	val msg: String? = null,

	var data: AllMenuHashResponse? = null,

	val resultCode: String? = null,

	val execTime: String? = null,

	var isResponseFromServer: Boolean? = false,

	val responseDesc: String? = null,

	val responseCode: String? = null,

	val responseConfig: String? = null,

	val dataString: String? = null

)

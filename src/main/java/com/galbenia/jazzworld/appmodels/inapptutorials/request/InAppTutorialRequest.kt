/*
 * Request model for in-app tutorials; every field defaults to null, so a caller sets only the
 * fields it needs.
 */
package com.galbenia.jazzworld.appmodels.inapptutorials.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * type is fixed once built, while the other four properties can be reassigned afterwards.
 */
data class InAppTutorialRequest (

    val type: String? = null,

    var requestHeaders: RequestHeadersMSA? = null,

    var requestConfig: String? = null,

    var timeStamp: String? = null,

    var requestString: String? = null

)

/*
 * Request model whose fields all allow null and default to null, except widgetVersion, which
 * defaults to "3".
 */
package com.galbenia.jazzworld.appmodels.myworld.response.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Only the first two fields are val; the rest are var and can be reassigned after construction.
 */
data class MyWorldDataRequest(val widgetVersion: String? = "3",
                              val myWorldRequestedWidgetType:String?= null,
                              var requestHeaders: RequestHeadersMSA?= null,
                              var requestConfig: String ?=null,
                              var timeStamp: String?= null,
                              var requestString: String?=null)

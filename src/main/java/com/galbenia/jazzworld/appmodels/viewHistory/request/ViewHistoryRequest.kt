/*
 * Carries a view-history request's fields, each null by default.
 */
package com.galbenia.jazzworld.appmodels.viewHistory.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Every property is var, so a caller can build it empty and fill fields such as timeStamp
 * afterwards.
 */
data class ViewHistoryRequest(

    var network : String?=null,

    var type : String?=null,

    var startDate : String?=null,

    var endDate : String?=null,

    var requestHeaders : RequestHeadersMSA?=null,

    var requestConfig : String?=null,

    var timeStamp: String?=null,

    var requestString: String?=null



)

/*
 * Request model for complaint history, carrying msisdn, RequestHeadersMSA headers and config
 * strings.
 */
package com.galbenia.jazzworld.appmodels.viewComplaints.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Every field is nullable with a null default, and data-class equals and copy cover all five.
 */
data class ComplaintHistoryRequest(
    var msisdn:String?=null,
    var requestHeaders: RequestHeadersMSA?=null,
    var requestConfig:String?=null,
    var timeStamp:String?=null,
    var requestString:String?=null
)

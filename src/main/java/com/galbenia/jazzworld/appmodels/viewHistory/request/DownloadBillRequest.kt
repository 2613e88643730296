/*
 * Carries a bill-download request's fields, each defaulting to null so callers pass only those
 * they have.
 */
package com.galbenia.jazzworld.appmodels.viewHistory.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Six properties are var and can be set after construction; the rest are fixed once built.
 */
data class DownloadBillRequest(

    val address: String? =null,

    val endDate: String? =null,

    val cnic: String? =null,

    var type: String?=null,

    val userName: String? =null,

    val startDate: String? =null,

    var network: String?=null,

    var requestHeaders : RequestHeadersMSA?=null,

    var requestConfig : String?=null,

    var timeStamp: String?=null,

    var requestString: String?=null



)

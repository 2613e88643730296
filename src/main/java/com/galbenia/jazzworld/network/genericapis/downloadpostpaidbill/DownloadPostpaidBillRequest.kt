package com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * DownloadPostpaidBillRequest
 * This model use in Download Postpaid Bill
 */

data class DownloadPostpaidBillRequest (


    val month : String? = null,
    val year :  String? = null,
    var network :  String? = null,
    var type :  String? = null,
    val billday : String? = null,
    val paramVO : String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp: String? = null,
    var requestString: String? = null
)

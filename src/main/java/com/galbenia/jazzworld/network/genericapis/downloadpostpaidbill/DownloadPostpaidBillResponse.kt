package com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill

/**
 * DownloadPostpaidBillResponse
 * This model use in Download Postpaid Bill
 */
data class DownloadPostpaidBillResponse (

        val msg : String? = null,
        var data : Data? = null,
        val resultCode : String? = null,
        val execTime : String? = null,
        val responseCode: String? = null,
        val responseDesc: String? = null,
        val responseConfig: String? = null,
        val dataString: String? = null
)

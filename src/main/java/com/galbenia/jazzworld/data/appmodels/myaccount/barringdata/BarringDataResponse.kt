package com.galbenia.jazzworld.data.appmodels.myaccount.barringdata

import com.galbenia.jazzworld.data.model.barringdata.BarringData

/**
 * Data class to hold response received for Barring data
 * @property data BarringData ?: body of the response
 * @property execTime String ?: execution time.
 * @property timeStamp String ?: response time stamp.
 * @property resultCode String ?: result code of the service.
 * @property msg String ?: Message of the response.
 * @property responseCode String ?: response code
 * @property responseDesc String ?: Description of the response
 * @property responseConfig String ?: response configuration
 * @property dataString String ?: data as a string.
 * @constructor
 */
data class BarringDataResponse(
    var data: BarringData ? = null,
    val execTime : String ?= "",
    val timeStamp : String ?= "",
    val resultCode : String ?= "",
    val msg : String ?= "",

    val responseCode : String ?= "",
    val responseDesc : String ?= "",
    val responseConfig : String ?= "",

    val dataString : String? = null)

/*
 * Groups request fields that are all nullable and mutable, so a request can be filled in step by
 * step.
 */
package com.galbenia.jazzworld.appmodels.jazzredx

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Every field defaults to null except selectedPlan, which starts as an empty string.
 */
data class JazzRedXRequest (
    var fullName:String?=null,
    var dob:String? =null,
    var cnic:String? =null ,
    var msisdn:String? =null,
    var city:String? =null,
    var address:String? =null,
    var latitude:String? =null,
    var longitude:String? =null ,
    var selectedPlan:String? ="" ,
    var requestHeaders:RequestHeadersMSA? = null,
    var requestConfig:String? =null ,
    var timeStamp:String? =null ,
    var requestString:String? =null
)

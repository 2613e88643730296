/*
 * Holds the inputs of a subscribe or unsubscribe request as one mutable object; every property is
 * nullable and defaults to null, so callers can set only the fields that a given request needs.
 */
package com.galbenia.jazzworld.network.genericapis.subscribemodel.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * As a data class, equality, hashing and copy() cover all 21 properties, so changing any var
 * changes its hashCode.
 */
data class SubscribeUnSubscribeRequest(

    var type:String?=null,
    var network:String?=null,
    var serviceGroup:String?=null,
    var serviceCode:String?=null,
    var waridCode1:String?=null,
    var waridCode2:String?=null,
    var waridCode3:String?=null,
    var postpaidCode1:String?=null,
    var postpaidCode2:String?=null,
    var postpaidCode3:String?=null,
    var productType:String?=null,
    var offerName:String?=null,
    var fcm_id:String?=null,
    var action:String?=null,
    var ucType:String?=null,
    var sessionID:String?=null,
    var partnerId:String?=null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig: String? = null,
    var timeStamp:String?=null,
    var requestString:String?=null


)

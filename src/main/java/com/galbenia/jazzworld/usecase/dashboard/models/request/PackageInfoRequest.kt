/*
 * Mutable request holder whose fields are all nullable and start as null, so callers can set them
 * one at a time.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.request

import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

data class PackageInfoRequest (
    var type : String ?=null,
    var network: String ?= null,
    var requestHeaders : RequestHeadersMSA ?= null,
    var requestConfig: String ?= null,
    var timeStamp: String ?= null,
    var requestString: String ?=null
        )

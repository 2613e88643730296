/*
 * Response envelope with a message, codes, timing, config strings and a QuranStreamingListResponse
 * payload, all null by default.
 */
package com.galbenia.jazzworld.appmodels.islamic

import com.galbenia.jazzworld.appmodels.quranstream.response.QuranStreamingListResponse

/**
 * Only data is a var, so it is the one field that can be replaced after construction.
 */
data class QuranStreamingResponse(val msg:String?=null,
                                  var data: QuranStreamingListResponse?=null,val resultCode:String?=null,val execTime:String?=null,
                                  val responseCode:String?=null,val responseDesc:String?=null,val responseConfig:String?=null,
                                  val dataString:String?=null
)

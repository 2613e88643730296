/*
 * Wraps a SetRbtTuneModel payload with the same result, timing and config strings as
 * RbtUnSubResponse.
 */
package com.galbenia.jazzworld.appmodels.jazztunemodel

/**
 * Only data is mutable, and every property defaults to null, so any field not supplied stays null.
 */
data class SetRbtTuneResponse(val msg: String?=null,
                              var data: SetRbtTuneModel?=null,
                              val resultCode: String?=null,
                              val execTime: String?=null,
                              val responseDesc: String?=null,
                              val responseCode: String?=null,
                              val responseConfig: String?=null,
                              val dataString:String?=null)

/*
 * Describes a response whose payload is an RbtSubscribeModel, alongside result, timing and config
 * strings.
 */
package com.galbenia.jazzworld.appmodels.jazztunemodel

/**
 * Only data is a var and can be replaced after construction; the other properties stay fixed once
 * built.
 */
data class RbtUnSubResponse( val msg: String?=null,
                          var data: RbtSubscribeModel?=null,
                          val resultCode: String?=null,
                          val execTime: String?=null,
                          val responseDesc: String?=null,
                          val responseCode: String?=null,
                          val responseConfig: String?=null,
                          val dataString:String?=null)

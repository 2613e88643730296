/*
 * Wraps the message, result code, Data payload and an untyped exec time, each null when absent.
 */
package com.galbenia.jazzworld.usecase.recharge.response

data class QuickAmountResponse(
        val msg:String? =null,
        val data: Data? = null,
        val resultCode:String?=null,
        val execTime:Any? =null
)

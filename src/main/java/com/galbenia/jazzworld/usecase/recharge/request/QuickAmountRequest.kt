package com.galbenia.jazzworld.usecase.recharge.request

/**
 * All fields default to null, so a request can be built with any subset of them.
 */
data class QuickAmountRequest(
        val usecase:String?=null,
        val type:String?=null,
        val network:String?=null
)

/*
 * Wraps a quick-amount reply with status codes, messages, timing and an optional Data payload.
 */
package com.galbenia.jazzworld.network.genericapis.quickamount.response

/**
 * Only data is a var, so it alone can be replaced after construction.
 */
data class QuickAmountResponse (
   val msg : String? = null,
   var data : Data? = null,
   val resultCode : String? = null,
   val execTime : Any? = null,
   val responseCode : String? = null,
   val responseDesc : String? = null,
   val responseConfig : String? = null,
   val dataString : String? = null
)

/*
 * Wraps a DataIR payload with execTime, msg and resultCode strings; the last four fields are
 * nullable and default to null, so they may be left out.
 */
package com.galbenia.jazzworld.data.appmodels.vasoffervisibilitymodel.vasstatus

data class RoamingStatusResponse(  var data: DataIR,
   var execTime: String,
   var msg: String,
   var resultCode: String,
   val responseCode : String? = null,
   val responseDesc : String? = null,
   val responseConfig : String? = null,
   val dataString : String? = null
)

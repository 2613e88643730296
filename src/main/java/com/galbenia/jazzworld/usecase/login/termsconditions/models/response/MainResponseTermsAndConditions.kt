/*
 * Response envelope with result code, message, timing, hash and terms payload.
 */
package com.galbenia.jazzworld.usecase.login.termsconditions.models.response

data class MainResponseTermsAndConditions(
    var resultCode:String,
    var msg:String,
    var execTime:String,
    var hash:String,
    var data:TermsAndConditions
)
